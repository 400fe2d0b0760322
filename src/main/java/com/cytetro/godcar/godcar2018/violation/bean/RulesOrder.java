/*
 * Holds one row of an order list: an int catrid plus string fields for id, name, fine count,
 * creation time, plate, order number, total, logo, type and state. Values go in and out through
 * plain setters and getters with no checks.
 */
package com.cytetro.godcar.godcar2018.violation.bean;

import java.io.Serializable;

public class RulesOrder implements Serializable{

	/**
	 * catrid is the only primitive field, so it reads 0 rather than null until setCatrid runs.
	 */
	private int catrid;
	private String id;
	private String nameNumber;//车主姓名
	private String illeage_num;//罚款条数
	private String create_time;//创建时间
	private String vehicle_num;//车牌号
	private String order_no;//订单编号
	/**
	 * The order total is text, not a number, and is stored exactly as passed.
	 */
	private String order_total_money;//订单金额
	private String logo_uri;//地址
	private String type;
	private String order_state;
	/**
	 * id is a String while catrid is an int; the two are independent fields, and setting one does
	 * not touch the other.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getCatrid() {
		return catrid;
	}
	public void setCatrid(int catrid) {
		this.catrid = catrid;
	}
	public String getNameNumber() {
		return nameNumber;
	}
	public void setNameNumber(String nameNumber) {
		this.nameNumber = nameNumber;
	}
	public String getIlleage_num() {
		return illeage_num;
	}
	public void setIlleage_num(String illeage_num) {
		this.illeage_num = illeage_num;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getVehicle_num() {
		return vehicle_num;
	}
	public void setVehicle_num(String vehicle_num) {
		this.vehicle_num = vehicle_num;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public String getOrder_total_money() {
		return order_total_money;
	}
	public void setOrder_total_money(String order_total_money) {
		this.order_total_money = order_total_money;
	}
	public String getLogo_uri() {
		return logo_uri;
	}
	public void setLogo_uri(String logo_uri) {
		this.logo_uri = logo_uri;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOrder_state() {
		return order_state;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	/**
	 * Joins catrid and the string fields into one line; null fields print as null.
	 */
	@Override
	public String toString() {
		return "RulesOrder [catrid=" + catrid + ", nameNumber=" + nameNumber + ", illeage_num=" + illeage_num
				+ ", payment_time=" + create_time + ", vehicle_num=" + vehicle_num + ", order_no=" + order_no
				+ ", order_total_money=" + order_total_money + ", logo_uri=" + logo_uri + ", type=" + type
				+ ", order_state=" + order_state + "]";
	}


	
	
	
}
