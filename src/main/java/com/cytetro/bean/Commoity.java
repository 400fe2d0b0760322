/*
 * Serializable product record with int ids and counts and String text fields. It uses plain
 * getters and setters with no validation. Unset ints read 0 and unset Strings read null.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Commoity implements Serializable{
	/**
	 * Fixed serialVersionUID. Commoity2 declares the same number, which causes no clash because
	 * each class is matched by name as well.
	 */
	private static final long serialVersionUID = 82478212L;
	
	private int id;
	private int info_id;
	private String pic_url;
	private String sign_pic;
	private String name;
	private String buysome;
	private String price;
	private String original;
	private String createTime;
	private int goodCount;
	private int sales;
	/**
	 * Stored as an int. Nothing here restricts it to particular values.
	 */
	private int isgood;
	/**
	 * The only field left out of toString.
	 */
	private int home_id;
	public int getHome_id() {
		return home_id;
	}
	public void setHome_id(int home_id) {
		this.home_id = home_id;
	}
	public int getIsgood() {
		return isgood;
	}
	public void setIsgood(int isgood) {
		this.isgood = isgood;
	}
	public int getSales() {
		return sales;
	}
	public void setSales(int sales) {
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
	/**
	 * Price and original price are text. Any comparison or arithmetic needs parsing by the caller.
	 */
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
	public int getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Prints every field except home_id, in declaration order.
	 */
	@Override
	public String toString() {
		return "Commoity [id=" + id + ", info_id=" + info_id + ", pic_url=" + pic_url + ", sign_pic=" + sign_pic
				+ ", name=" + name + ", buysome=" + buysome + ", price=" + price + ", original=" + original
				+ ", createTime=" + createTime + ", goodCount=" + goodCount + ", sales=" + sales + ", isgood=" + isgood
				+ "]";
	}
	
}
