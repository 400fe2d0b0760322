/*
 * Serializable product record like Commoity, but with id, info_id and goodCount as Strings. It
 * adds url, is_cooperation, link_android and collected, and drops isgood and home_id. Only sales
 * stays an int. No setter validates its input, and unset Strings read null.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Commoity2 implements Serializable{
	/**
	 * Same fixed serialVersionUID as Commoity. Keep it unchanged so stored instances of this class
	 * still deserialize.
	 */
	private static final long serialVersionUID = 82478212L;

	private String id;
	private String info_id;
	private String pic_url;
	private String sign_pic;
	private String name;
	private String buysome;
	private String price;
	private String original;
	private String createTime;
	private String url;
	private String is_cooperation;  //是否是合作商家
	/**
	 * Stored exactly as given. Nothing here checks that it forms a usable address.
	 */
	private String link_android;	//跳转地址
	private String collected;
	private String goodCount;
	/**
	 * The only numeric field here, so it reads 0 when never set.
	 */
	private int sales;

	@Override
	public String toString() {
		// Starts with a fixed Chinese label before the class name, so this output can be told
		// apart from Commoity's in logs. collected is left out.
		return "车品发现  首页商品类Commoity2 [id=" + id + ", info_id=" + info_id + ", pic_url=" + pic_url + ", sign_pic="
				+ sign_pic + ", name=" + name + ", buysome=" + buysome + ", price=" + price + ", original=" + original
				+ ", createTime=" + createTime + ", url=" + url + ", is_cooperation=" + is_cooperation
				+ ", link_android=" + link_android + ", goodCount=" + goodCount + ", sales=" + sales + "]";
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

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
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

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfo_id() {
		return info_id;
	}
	public void setInfo_id(String info_id) {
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
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Unlike Commoity, the count is text here. A caller incrementing it must parse the value and
	 * handle null.
	 */
	public String getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	/**
	 * Static accessor for the shared serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
