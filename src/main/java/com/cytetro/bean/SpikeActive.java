/*
 * Holds five String fields tied to an order id: a goods price, an active price, a minute time and
 * a count. Every value is kept exactly as set, and toString prints all five fields.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class SpikeActive implements Serializable{
	private String order_id;
	/**
	 * Both prices stay as text, so any arithmetic needs parsing first, and an unset price reads
	 * null rather than 0.
	 */
	private String goods_price;
	private String goods_active_price;
	private String minute_time;
	private String spike_count;
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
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
	public String getMinute_time() {
		return minute_time;
	}
	public void setMinute_time(String minute_time) {
		this.minute_time = minute_time;
	}
	public String getSpike_count() {
		return spike_count;
	}
	public void setSpike_count(String spike_count) {
		this.spike_count = spike_count;
	}
	/**
	 * Prints every field in declaration order; null values appear as the word null.
	 */
	@Override
	public String toString() {
		return "SpikeActive [order_id=" + order_id + ", goods_price="
				+ goods_price + ", goods_active_price=" + goods_active_price
				+ ", minute_time=" + minute_time + ", spike_count="
				+ spike_count + "]";
	}
	
	
	
	
}
