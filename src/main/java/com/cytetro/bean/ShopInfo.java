/*
 * Holds one goods listing from a shop as a serializable bean: identifiers, collected state, price,
 * sales, names, image paths, brand and part type, ten numbered filter slots, vehicle fit,
 * availability and several merchant fields. Every private field has a plain getter and setter with
 * no checks, so any value, including negatives or null strings, is stored as given. Numeric fields
 * start at 0 and string fields at null until a setter runs. toString builds a bracketed name=value
 * line for logging.
 */
package com.cytetro.bean;

import java.io.Serializable;

/**
 * Serializable with only primitive and String fields, so default Java serialization can write an
 * instance without custom hooks.
 */
public class ShopInfo implements Serializable {
	private int id;// 主键id
	private int siteId;// 场站店铺id
	private String goodsId;// 商品id
	/**
	 * A freshly built instance reads 0 here, which is the not-collected state.
	 */
	private int collected;// 收藏状态 0未收藏 1已收藏
	/**
	 * Whole fen as an int: a stored 1999 stands for 19.99 yuan, and a single price tops out at
	 * 2147483647 fen.
	 */
	private int price;// 价格(分)
	private int sales;// 销售数
	private String fullname;// 商品名称
	private String uri;// 商品详情uri
	private String logoUri;// 商品列表图
	private String image;// 商品展示图
	private int brandId;// 商品品牌ID
	private int partTypeId;//配件大类ID
	/**
	 * The ten filter slots are separate ints with no array behind them; a slot that is never set
	 * reads 0.
	 */
	private int level1Filter1Id;// 一级筛选变量1
	private int level1Filter2Id;// 一级筛选变量2
	private int level1Filter3Id;// 一级筛选变量3
	private int level1Filter4Id;// 一级筛选变量4
	private int level1Filter5Id;// 一级筛选变量5
	private int level1Filter6Id;// 一级筛选变量6
	private int level1Filter7Id;// 一级筛选变量7
	private int level1Filter8Id;// 一级筛选变量8
	private int level1Filter9Id;// 一级筛选变量9
	private int level1Filter10Id;// 一级筛选变量10
	/**
	 * Unlike the other ids this one is a String, so it is kept exactly as received, with no
	 * numeric parsing.
	 */
	private String autoTypeId;// 适用车型
	private int partProductId;// 零件产品ID
	/**
	 * A new instance starts at 0, the unavailable state, until setStatus(1) is called.
	 */
	private int status;// 是否可用，0不可用（不可见），1可用
	/**
	 * Kept as a String flag, so the value is stored as text and reads null, not "0", when never
	 * set.
	 */
	private String is_cooperation;//是否是合作商家，1-是，0-否
	private String shop_logo_uri;//商家logo
	private String link_android;//android 安卓app短域名
	private String convert_result;//转化结果
	
	/**
	 * Concatenates fields in declaration order through is_cooperation, then link_android;
	 * shop_logo_uri and convert_result are not in the output, so a new field appears here only if
	 * it is added to this expression. Null strings print as the word null.
	 */
	@Override
	public String toString() {
		return "ShopInfo [id=" + id + ", siteId=" + siteId + ", goodsId="
				+ goodsId + ", collected=" + collected + ", price=" + price
				+ ", sales=" + sales + ", fullname=" + fullname + ", uri="
				+ uri + ", logoUri=" + logoUri + ", image=" + image
				+ ", brandId=" + brandId + ", partTypeId=" + partTypeId
				+ ", level1Filter1Id=" + level1Filter1Id + ", level1Filter2Id="
				+ level1Filter2Id + ", level1Filter3Id=" + level1Filter3Id
				+ ", level1Filter4Id=" + level1Filter4Id + ", level1Filter5Id="
				+ level1Filter5Id + ", level1Filter6Id=" + level1Filter6Id
				+ ", level1Filter7Id=" + level1Filter7Id + ", level1Filter8Id="
				+ level1Filter8Id + ", level1Filter9Id=" + level1Filter9Id
				+ ", level1Filter10Id=" + level1Filter10Id + ", autoTypeId="
				+ autoTypeId + ", partProductId=" + partProductId
				+ ", status=" + status + ", is_cooperation=" + is_cooperation
				+ ", link_android=" + link_android + "]";
	}
	
	/**
	 * The underscore names carry into the accessor names, so JavaBeans introspection reports the
	 * property as is_cooperation rather than a camel-case form.
	 */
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

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSiteId() {
		return siteId;
	}
	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public int getCollected() {
		return collected;
	}
	public void setCollected(int collected) {
		this.collected = collected;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getSales() {
		return sales;
	}
	public void setSales(int sales) {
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
	public String getLogoUri() {
		return logoUri;
	}
	public void setLogoUri(String logoUri) {
		this.logoUri = logoUri;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public int getBrandId() {
		return brandId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public int getPartTypeId() {
		return partTypeId;
	}
	public void setPartTypeId(int partTypeId) {
		this.partTypeId = partTypeId;
	}
	public int getLevel1Filter1Id() {
		return level1Filter1Id;
	}
	public void setLevel1Filter1Id(int level1Filter1Id) {
		this.level1Filter1Id = level1Filter1Id;
	}
	public int getLevel1Filter2Id() {
		return level1Filter2Id;
	}
	public void setLevel1Filter2Id(int level1Filter2Id) {
		this.level1Filter2Id = level1Filter2Id;
	}
	public int getLevel1Filter3Id() {
		return level1Filter3Id;
	}
	public void setLevel1Filter3Id(int level1Filter3Id) {
		this.level1Filter3Id = level1Filter3Id;
	}
	public int getLevel1Filter4Id() {
		return level1Filter4Id;
	}
	public void setLevel1Filter4Id(int level1Filter4Id) {
		this.level1Filter4Id = level1Filter4Id;
	}
	public int getLevel1Filter5Id() {
		return level1Filter5Id;
	}
	public void setLevel1Filter5Id(int level1Filter5Id) {
		this.level1Filter5Id = level1Filter5Id;
	}
	public int getLevel1Filter6Id() {
		return level1Filter6Id;
	}
	public void setLevel1Filter6Id(int level1Filter6Id) {
		this.level1Filter6Id = level1Filter6Id;
	}
	public int getLevel1Filter7Id() {
		return level1Filter7Id;
	}
	public void setLevel1Filter7Id(int level1Filter7Id) {
		this.level1Filter7Id = level1Filter7Id;
	}
	public int getLevel1Filter8Id() {
		return level1Filter8Id;
	}
	public void setLevel1Filter8Id(int level1Filter8Id) {
		this.level1Filter8Id = level1Filter8Id;
	}
	public int getLevel1Filter9Id() {
		return level1Filter9Id;
	}
	public void setLevel1Filter9Id(int level1Filter9Id) {
		this.level1Filter9Id = level1Filter9Id;
	}
	public int getLevel1Filter10Id() {
		return level1Filter10Id;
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

	public void setLevel1Filter10Id(int level1Filter10Id) {
		this.level1Filter10Id = level1Filter10Id;
	}
	public String getAutoTypeId() {
		return autoTypeId;
	}
	public void setAutoTypeId(String autoTypeId) {
		this.autoTypeId = autoTypeId;
	}
	public int getPartProductId() {
		return partProductId;
	}
	public void setPartProductId(int partProductId) {
		this.partProductId = partProductId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
