/*
 * A serializable, mutable holder for one listing's values, filled and read through plain getters
 * and setters with no checks between fields. Most numeric fields are boxed (Integer or Long) and
 * so start as null. productCount, smallPrice, bigPrice and siteCount are primitive longs that
 * start at 0, and the flag isshow starts at false. toString joins the values into one line for
 * display or logging.
 */
package com.cytetro.bean.bean;

import java.io.Serializable;

/**
 * There is no constructor, so the state of an instance depends only on which setters have run.
 */
public class Product implements Serializable{

	/**
	 * Deserialization checks this value against the stored stream. Changing it makes earlier
	 * serialized Product objects unreadable, and keeping it lets added fields load with their
	 * defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed fields such as siteId stay null until set. Assigning one to an int or long variable
	 * unboxes it and throws NullPointerException when it is null.
	 */
	private Integer siteId;

	private String goodsId;

	/**
	 * price is a Long with no unit conversion here. Whatever value is set is returned unchanged.
	 */
	private Long price;

	private Integer sales;

	private String fullname;

	private String uri;

	private String image;

	private Long brandId;

	private Long partTypeId;

	/**
	 * The ten level1FilterNId fields are independent Integers. Any of them may be null, and no
	 * code here relates them to each other.
	 */
	private Integer level1Filter1Id;

	private Integer level1Filter2Id;

	private Integer level1Filter3Id;

	private Integer level1Filter4Id;

	private Integer level1Filter5Id;

	private Integer level1Filter6Id;

	private Integer level1Filter7Id;

	private Integer level1Filter8Id;

	private Integer level1Filter9Id;

	private Integer level1Filter10Id;

	private Integer number;

	private String id;

	/**
	 * These snake_case fields, like the Strings is_cooperation and isZY, hold their text exactly
	 * as set. Nothing here turns them into booleans.
	 */
	private String is_cooperation;

	private String link_android;

	private String shop_logo_uri;

	private String convert_result;

	private String zyCount;

	private String isZY;
	private String ZYsiteName;

	/**
	 * The explicit false matches the default a boolean field gets, so removing the initializer
	 * would not change behaviour.
	 */
	private boolean isshow = false;
	
	private String  type_code;
	
	
	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	/**
	 * Under JavaBeans rules, this getter together with setIsshow forms a boolean property named
	 * isshow.
	 */
	public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	/**
	 * Because its first two letters are uppercase, the JavaBeans Introspector keeps the property
	 * name as ZYsiteName rather than lowercasing the first letter.
	 */
	public String getZYsiteName() {
		return ZYsiteName;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without needing this.
	 */
	public void setZYsiteName(String zYsiteName) {
		ZYsiteName = zYsiteName;
	}

	public String getIsZY() {
		return isZY;
	}

	public void setIsZY(String isZY) {
		this.isZY = isZY;
	}

	public String getZyCount() {
		return zyCount;
	}

	public void setZyCount(String zyCount) {
		this.zyCount = zyCount;
	}

	public String getShop_logo_uri() {
		return shop_logo_uri;
	}

	public void setShop_logo_uri(String shop_logo_uri) {
		this.shop_logo_uri = shop_logo_uri;
	}

	public String getConvert_result() {
		return convert_result;
	}

	public void setConvert_result(String convert_result) {
		this.convert_result = convert_result;
	}

	public String getIs_cooperation() {
		return is_cooperation;
	}

	public void setIs_cooperation(String is_cooperation) {
		this.is_cooperation = is_cooperation;
	}

	public String getLink_android() {
		return link_android;
	}

	public void setLink_android(String link_android) {
		this.link_android = link_android;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	/**
	 * Fields declared from here on are ordinary members like those above. Their position after
	 * some methods has no effect on behaviour.
	 */
	private Integer collected;

	private String logoUri;

	private String siteName;

	private Long partProductId;

	private Long partId;

	private Long autoTypeId;

	/**
	 * These four counts and prices are primitive longs. They default to 0, never null, unlike the
	 * boxed price and ids.
	 */
	private long productCount;

	/**
	 * smallPrice and bigPrice are longs here but Strings in Data, so copying between the two types
	 * needs a number-to-text conversion.
	 */
	private long smallPrice;

	private long bigPrice;

	private long siteCount;

	public long getSiteCount() {
		return siteCount;
	}

	public void setSiteCount(long siteCount) {
		this.siteCount = siteCount;
	}

	public long getSmallPrice() {
		return smallPrice;
	}

	public void setSmallPrice(long smallPrice) {
		this.smallPrice = smallPrice;
	}

	public long getBigPrice() {
		return bigPrice;
	}

	public void setBigPrice(long bigPrice) {
		this.bigPrice = bigPrice;
	}

	public long getProductCount() {
		return productCount;
	}

	public void setProductCount(long productCount) {
		this.productCount = productCount;
	}

	public Long getPartId() {
		return partId;
	}

	public void setPartId(Long partId) {
		this.partId = partId;
	}

	public Long getPartProductId() {
		return partProductId;
	}

	public void setPartProductId(Long partProductId) {
		this.partProductId = partProductId;
	}

	public Long getAutoTypeId() {
		return autoTypeId;
	}

	public void setAutoTypeId(Long autoTypeId) {
		this.autoTypeId = autoTypeId;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public Long getPrice() {
		return price;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	public Integer getSales() {
		return sales;
	}

	public void setSales(Integer sales) {
		this.sales = sales;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public Long getPartTypeId() {
		return partTypeId;
	}

	public void setPartTypeId(Long partTypeId) {
		this.partTypeId = partTypeId;
	}

	public Integer getLevel1Filter1Id() {
		return level1Filter1Id;
	}

	public void setLevel1Filter1Id(Integer level1Filter1Id) {
		this.level1Filter1Id = level1Filter1Id;
	}

	public Integer getLevel1Filter2Id() {
		return level1Filter2Id;
	}

	public void setLevel1Filter2Id(Integer level1Filter2Id) {
		this.level1Filter2Id = level1Filter2Id;
	}

	public Integer getLevel1Filter3Id() {
		return level1Filter3Id;
	}

	public void setLevel1Filter3Id(Integer level1Filter3Id) {
		this.level1Filter3Id = level1Filter3Id;
	}

	public Integer getLevel1Filter4Id() {
		return level1Filter4Id;
	}

	public void setLevel1Filter4Id(Integer level1Filter4Id) {
		this.level1Filter4Id = level1Filter4Id;
	}

	public Integer getLevel1Filter5Id() {
		return level1Filter5Id;
	}

	public void setLevel1Filter5Id(Integer level1Filter5Id) {
		this.level1Filter5Id = level1Filter5Id;
	}

	public Integer getLevel1Filter6Id() {
		return level1Filter6Id;
	}

	public void setLevel1Filter6Id(Integer level1Filter6Id) {
		this.level1Filter6Id = level1Filter6Id;
	}

	public Integer getLevel1Filter7Id() {
		return level1Filter7Id;
	}

	public void setLevel1Filter7Id(Integer level1Filter7Id) {
		this.level1Filter7Id = level1Filter7Id;
	}

	public Integer getLevel1Filter8Id() {
		return level1Filter8Id;
	}

	public void setLevel1Filter8Id(Integer level1Filter8Id) {
		this.level1Filter8Id = level1Filter8Id;
	}

	public Integer getLevel1Filter9Id() {
		return level1Filter9Id;
	}

	public void setLevel1Filter9Id(Integer level1Filter9Id) {
		this.level1Filter9Id = level1Filter9Id;
	}

	public Integer getLevel1Filter10Id() {
		return level1Filter10Id;
	}

	public void setLevel1Filter10Id(Integer level1Filter10Id) {
		this.level1Filter10Id = level1Filter10Id;
	}

	public Integer getCollected() {
		return collected;
	}

	public void setCollected(Integer collected) {
		this.collected = collected;
	}

	public String getLogoUri() {
		return logoUri;
	}

	public void setLogoUri(String logoUri) {
		this.logoUri = logoUri;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * Returns the class constant. Being static, it is not an instance accessor and does not
	 * describe any single Product.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Concatenation prints null boxed or String fields as "null" and primitives in decimal. A new
	 * Product gives "siteId=null", "smallPrice=0" and "isshow=false". Code that reads this text
	 * must follow the order written here.
	 */
	@Override
	public String toString() {
		return "Product [siteId=" + siteId + ", goodsId=" + goodsId + ", price=" + price + ", sales=" + sales
				+ ", fullname=" + fullname + ", uri=" + uri + ", image=" + image + ", brandId=" + brandId
				+ ", partTypeId=" + partTypeId + ", level1Filter1Id=" + level1Filter1Id + ", level1Filter2Id="
				+ level1Filter2Id + ", level1Filter3Id=" + level1Filter3Id + ", level1Filter4Id=" + level1Filter4Id
				+ ", level1Filter5Id=" + level1Filter5Id + ", level1Filter6Id=" + level1Filter6Id + ", level1Filter7Id="
				+ level1Filter7Id + ", level1Filter8Id=" + level1Filter8Id + ", level1Filter9Id=" + level1Filter9Id
				+ ", level1Filter10Id=" + level1Filter10Id + ", number=" + number + ", id=" + id + ", is_cooperation="
				+ is_cooperation + ", link_android=" + link_android + ", shop_logo_uri=" + shop_logo_uri
				+ ", convert_result=" + convert_result + ", zyCount=" + zyCount + ", isZY=" + isZY + ", ZYsiteName="
				+ ZYsiteName + ", isshow=" + isshow + ", autoTypeId=" + autoTypeId + ", collected=" + collected
				+ ", logoUri=" + logoUri + ", siteName=" + siteName + ", partProductId=" + partProductId + ", partId="
				+ partId + ", productCount=" + productCount + ", smallPrice=" + smallPrice + ", bigPrice=" + bigPrice
				+ ", siteCount=" + siteCount + "]";
	}

}
