/*
 * Describes one order for display as string fields: plate, state, number, service details and
 * price, order total, business date, service phone, fine count and total, id, type and logo link.
 * Each setter stores its argument unchanged and each getter returns it. toString prints all
 * thirteen fields in declaration order.
 */
package com.cytetro.godcar.godcar2018.violation.bean;

import java.io.Serializable;

public class OrderInformation implements Serializable{

	/**
	 * All fields default to null; there is no constructor, so an instance starts empty.
	 */
	private  String vehicle_num;//车牌号
	private String order_state;//订单状态
	private String order_no;//订单编号

	private String serviceDetails;//服务详情
	private String service_total_money;//服务金额
	/**
	 * order_total_money is held separately from service_total_money and illeage_total_money.
	 * Nothing here adds them up, so a caller who changes one must update the total itself.
	 */
	private String order_total_money;//订单总价
	/**
	 * create_time is free text with no date parsing, so its format is whatever the setter was
	 * given.
	 */
	private String create_time;//业务日期
	private String servicePhone;//服务电话
	/**
	 * illeage_num is a count kept as a String; callers needing a number must parse it and handle
	 * empty or non-numeric text.
	 */
	private String illeage_num;//罚单数量
	private String illeage_total_money;//罚款总金额
	private String orderId;//订单id
	private String type;//类型
	private String logo_uri;//url头像

	public String getVehicle_num() {
		return vehicle_num;
	}

	public void setVehicle_num(String vehicle_num) {
		this.vehicle_num = vehicle_num;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getServiceDetails() {
		return serviceDetails;
	}

	public void setServiceDetails(String serviceDetails) {
		this.serviceDetails = serviceDetails;
	}

	public String getService_total_money() {
		return service_total_money;
	}

	public void setService_total_money(String service_total_money) {
		this.service_total_money = service_total_money;
	}

	public String getOrder_total_money() {
		return order_total_money;
	}

	public void setOrder_total_money(String order_total_money) {
		this.order_total_money = order_total_money;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getIlleage_num() {
		return illeage_num;
	}

	public void setIlleage_num(String illeage_num) {
		this.illeage_num = illeage_num;
	}

	public String getIlleage_total_money() {
		return illeage_total_money;
	}

	public void setIlleage_total_money(String illeage_total_money) {
		this.illeage_total_money = illeage_total_money;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogo_uri() {
		return logo_uri;
	}

	public void setLogo_uri(String logo_uri) {
		this.logo_uri = logo_uri;
	}

	/**
	 * A null field shows as null in the output, since string concatenation writes null references
	 * that way.
	 */
	@Override
	public String toString() {
		return "OrderInformation [vehicle_num=" + vehicle_num + ", order_state=" + order_state + ", order_no="
				+ order_no + ", serviceDetails=" + serviceDetails + ", service_total_money=" + service_total_money
				+ ", order_total_money=" + order_total_money + ", create_time=" + create_time + ", servicePhone="
				+ servicePhone + ", illeage_num=" + illeage_num + ", illeage_total_money=" + illeage_total_money
				+ ", orderId=" + orderId + ", type=" + type + ", logo_uri=" + logo_uri + "]";
	}



}
