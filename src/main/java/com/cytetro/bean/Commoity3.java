/*
 * Holds one product record as plain fields, with a getter and setter per field and no logic
 * between them, so callers fill it through the setters and read it back through the getters; it
 * can be passed through standard Java serialization.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Commoity3 implements  Serializable{

	/**
	 * A fixed version number keeps serialized instances readable after compatible field changes;
	 * changing the number makes older streams fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 82478212L;
	/**
	 * Only the two ids are int, so an unset id reads as 0 rather than null; every other field is a
	 * String and starts as null.
	 */
	private int id;//ID
	private int info_id;//商品ID
	private String pic_url;//商品图片
	private String sign_pic;//商家图片
	private String name;//商品名称
	private String buysome;//标题什么的
	/**
	 * Price, original price and sales are kept as text, and nothing here parses or checks them, so
	 * any conversion to numbers is left to the caller.
	 */
	private String price;//商品价格
	private String original;//原始价格
	private String createTime;//创建时间
	private String goodCount;
	private String sales;//销量
	private String isgood;
	private String carid;
	private String url;
	private String collected;
	private String link_android;
	private String is_cooperation;
	
	
	/**
	 * The output carries the label Commoity and stops at isgood, so carid, url, collected,
	 * link_android and is_cooperation never appear in it.
	 */
	@Override
	public String toString() {
		return "Commoity [id=" + id + ", info_id=" + info_id + ", pic_url="
				+ pic_url + ", sign_pic=" + sign_pic + ", name=" + name
				+ ", buysome=" + buysome + ", price=" + price + ", original="
				+ original + ", createTime=" + createTime + ", goodCount="
				+ goodCount + ", sales=" + sales + ", isgood=" + isgood + "]";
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
	public String getCollected() {
		return collected;
	}
	public void setCollected(String collected) {
		this.collected = collected;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public String getIsgood() {
		return isgood;
	}
	public void setIsgood(String isgood) {
		this.isgood = isgood;
	}
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getInfo_id() {
		return info_id;
	}
	public void setInfo_id(int info_id) {
		this.info_id = info_id;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getSign_pic() {
		return sign_pic;
	}
	public void setSign_pic(String sign_pic) {
		this.sign_pic = sign_pic;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBuysome() {
		return buysome;
	}
	public void setBuysome(String buysome) {
		this.buysome = buysome;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOriginal() {
		return original;
	}
	public void setOriginal(String original) {
		this.original = original;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}
	/**
	 * Returns the fixed serialization version as a static value, so no instance is needed to read
	 * it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	
}
