/*
 * Holds one flash-sale order row as a Serializable bean. It stores the order id, the original and
 * activity prices, minutes, the remaining count, start and end times and the state, all as
 * Strings, plus two int fields for list selection and position. The accessors are plain reads and
 * writes with no checks, and the class has no toString.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class SeckillPayList implements Serializable{
	
	
	private String shopping_id;//秒杀订单Id
	private String goods_price;//商品原始价格
	private String goods_active_price;//商品活动价格
	private String minute_time;//分钟
	private String spike_count;//剩余名额
	private String start_time;//秒杀开始时间
	private String shopping_state;//秒杀状态
	private String end_time;//秒杀结束时间
	/**
	 * canCheck starts at 0, and the class never changes it by itself, so which non-zero values
	 * mean selected is decided by the code that calls setCanCheck.
	 */
	private int canCheck=0;//是否选中
	/**
	 * mPosition has no initializer, so it reads 0 until set, the same value as the first position
	 * in a list.
	 */
	private int mPosition;//当前位置
	
	
	public String getShopping_id() {
		return shopping_id;
	}
	public void setShopping_id(String shopping_id) {
		this.shopping_id = shopping_id;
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
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getShopping_state() {
		return shopping_state;
	}
	public void setShopping_state(String shopping_state) {
		this.shopping_state = shopping_state;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public int getCanCheck() {
		return canCheck;
	}
	public void setCanCheck(int canCheck) {
		this.canCheck = canCheck;
	}
	public int getmPosition() {
		return mPosition;
	}
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	
	
	
	
	
}
