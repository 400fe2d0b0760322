/*
 * Holds one flash-sale coupon as a Serializable bean that pairs goods data (id, name, original
 * price, activity price, description) with activity data (id, title, image, remaining count,
 * detail). Every value is a String kept exactly as set, prices and counts included, and toString
 * prints all ten fields.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class SeckillCoupon implements Serializable{
	
	/**
	 * Because prices and counts are Strings, comparing or adding them means parsing first; plain
	 * string order puts "10" before "9".
	 */
	private String goodsId;//商品id
	private String goods_name;//商品名称
	private String goods_price;//商品原始价格
	private String goods_active_price;//商品秒杀活动价格
	private String goods_detail;//秒杀描述
	
	private String activeId;//活动id
	private String active_title;//活动名称
	private String active_image;//活动图片
	private String goods_count;//剩余名额
	private String active_detail;//活动名额
	
	
	
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	/**
	 * Getter names keep the underscores, so JavaBeans introspection exposes properties such as
	 * goods_name and active_title alongside goodsId and activeId.
	 */
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getGoods_active_price() {
		return goods_active_price;
	}
	public void setGoods_active_price(String goods_active_price) {
		this.goods_active_price = goods_active_price;
	}
	
	public String getGoods_detail() {
		return goods_detail;
	}
	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}
	
	public String getActiveId() {
		return activeId;
	}
	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}
	public String getActive_title() {
		return active_title;
	}
	public void setActive_title(String active_title) {
		this.active_title = active_title;
	}
	
	public String getActive_image() {
		return active_image;
	}
	public void setActive_image(String active_image) {
		this.active_image = active_image;
	}
	/**
	 * goods_count is returned unchanged, and nothing in this class lowers it when a coupon is
	 * taken.
	 */
	public String getGoods_count() {
		return goods_count;
	}
	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}
	
	public String getActive_detail() {
		return active_detail;
	}
	public void setActive_detail(String active_detail) {
		this.active_detail = active_detail;
	}
	@Override
	public String toString() {
		return "SeckillCoupon [goodsId=" + goodsId + ", goods_name=" + goods_name + ", goods_price=" + goods_price
				+ ", goods_active_price=" + goods_active_price + ", goods_detail=" + goods_detail + ", activeId="
				+ activeId + ", active_title=" + active_title + ", active_image=" + active_image + ", goods_count="
				+ goods_count + ", active_detail=" + active_detail + "]";
	}
	
	
	
	

}
