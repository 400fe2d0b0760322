/*
 * Holds one set-meal record as a mutable bean with two parallel groups of fields, a min* group and
 * a max* group, that carry the same kinds of values (name, uri, image, sales, price, collected
 * count, part product id), plus smallPrice, bigPrice and partTypeId that belong to the record as a
 * whole. Every field is read and written through a plain getter and setter with no checks or
 * derived values, so callers own any consistency between the two groups.
 */
package com.cytetro.bean;

/**
 * 套餐相对象
 */
public class ProductMeal {

	/**
	 * Every field uses a wrapper type, so a field never set reads back as null, and unboxing a
	 * null minSales, minPrice or other number into a primitive throws NullPointerException.
	 */
	private String minFullname;//最小
	private String minUri;
	private String minImage;
	private Integer minSales;
	private Double minPrice;
	private Integer minCollected;
	private Long  minPartProductId;
	private Double smallPrice;//smallPrice小型多传的价格
	
	private Double bigPrice;//bigPrice大型多传的价格
	private Long partTypeId;//瓶口套餐分类id
	
	/**
	 * The max* fields mirror the min* fields above one for one in type and order. Only the naming
	 * links the two groups, and nothing in the class keeps them in step.
	 */
	private String maxFullname;//最大
	private String maxUri;
	private String maxImage;
	private Integer maxSales;
	private Double maxPrice;
	private Integer maxCollected;
	private Long  maxPartProductId;//服务id
	
	public String getMinFullname() {
		return minFullname;
	}
	public void setMinFullname(String minFullname) {
		this.minFullname = minFullname;
	}
	public String getMinUri() {
		return minUri;
	}
	public void setMinUri(String minUri) {
		this.minUri = minUri;
	}
	public String getMinImage() {
		return minImage;
	}
	public void setMinImage(String minImage) {
		this.minImage = minImage;
	}
	public Integer getMinSales() {
		return minSales;
	}
	public void setMinSales(Integer minSales) {
		this.minSales = minSales;
	}
	public Double getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}
	public Integer getMinCollected() {
		return minCollected;
	}
	public void setMinCollected(Integer minCollected) {
		this.minCollected = minCollected;
	}
	public Long getMinPartProductId() {
		return minPartProductId;
	}
	public void setMinPartProductId(Long minPartProductId) {
		this.minPartProductId = minPartProductId;
	}
	public Double getSmallPrice() {
		return smallPrice;
	}
	public void setSmallPrice(Double smallPrice) {
		this.smallPrice = smallPrice;
	}
	public Double getBigPrice() {
		return bigPrice;
	}
	public void setBigPrice(Double bigPrice) {
		this.bigPrice = bigPrice;
	}
	public Long getPartTypeId() {
		return partTypeId;
	}
	public void setPartTypeId(Long partTypeId) {
		this.partTypeId = partTypeId;
	}
	public String getMaxFullname() {
		return maxFullname;
	}
	public void setMaxFullname(String maxFullname) {
		this.maxFullname = maxFullname;
	}
	public String getMaxUri() {
		return maxUri;
	}
	public void setMaxUri(String maxUri) {
		this.maxUri = maxUri;
	}
	public String getMaxImage() {
		return maxImage;
	}
	public void setMaxImage(String maxImage) {
		this.maxImage = maxImage;
	}
	public Integer getMaxSales() {
		return maxSales;
	}
	public void setMaxSales(Integer maxSales) {
		this.maxSales = maxSales;
	}
	public Double getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public Integer getMaxCollected() {
		return maxCollected;
	}
	public void setMaxCollected(Integer maxCollected) {
		this.maxCollected = maxCollected;
	}
	/**
	 * Like every accessor in this class, these only store or return the value as given, with no
	 * validation.
	 */
	public Long getMaxPartProductId() {
		return maxPartProductId;
	}
	public void setMaxPartProductId(Long maxPartProductId) {
		this.maxPartProductId = maxPartProductId;
	}
	
}
