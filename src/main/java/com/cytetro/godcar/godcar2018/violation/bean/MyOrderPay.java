/*
 * Holds the payment view of one order as plain string fields: identifiers, vehicle and logo, fine
 * and service amounts, coupon figures, and the amount to pay. Each field is read and written only
 * through its own getter and setter. No checks, conversions or derived values happen here, so a
 * caller fills the object and later reads the same values back. Because every field is a String,
 * an instance can be written whole by Java serialization.
 */
package com.cytetro.godcar.godcar2018.violation.bean;

import java.io.Serializable;

//支付
public class MyOrderPay implements Serializable{

	/**
	 * Every field starts as null and stays null until its setter runs; the class gives no
	 * defaults.
	 */
	private String orderId;
	private String user_id;
	private String type;
	private String pay_state;
	private String is_vouchers;
	private String vehicle_num;
	private String logo_uri;
	private String order_no;//订单编号
	/**
	 * Counts and money amounts are kept as text, so a caller must parse them before doing
	 * arithmetic, and an empty or unparsable value is stored exactly as given.
	 */
	private String illeage_num;//罚款条数
	private String illeage_total_money;//罚款总金额
	private String service_total_money;//服务金额
	private String change_money;//优惠券或边减免的金额

	private String order_state;//订单详细的状态
	private String serviceDetails;//服务详情
	private String servicePhone;//服务电话
	private String amount_coupon;//抵用券金额
	private String num_coupon;//可用抵用券数量
	/**
	 * change sits beside change_money but is a separate field; setting one leaves the other
	 * untouched.
	 */
	private String change;
	/**
	 * pay_money and order_total_money are not computed from the fine, service and coupon amounts
	 * here. Each holds exactly what its setter received, so keeping them consistent is the
	 * caller's job.
	 */
	private String pay_money;//支付金额
	private String order_total_money;//订单的总价
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * The accessor names keep the field's underscores, so Java Beans introspection sees a property
	 * named user_id; renaming an accessor changes that property name.
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPay_state() {
		return pay_state;
	}
	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}
	public String getIs_vouchers() {
		return is_vouchers;
	}
	public void setIs_vouchers(String is_vouchers) {
		this.is_vouchers = is_vouchers;
	}
	public String getVehicle_num() {
		return vehicle_num;
	}
	public void setVehicle_num(String vehicle_num) {
		this.vehicle_num = vehicle_num;
	}
	public String getLogo_uri() {
		return logo_uri;
	}
	public void setLogo_uri(String logo_uri) {
		this.logo_uri = logo_uri;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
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
	public String getService_total_money() {
		return service_total_money;
	}
	public void setService_total_money(String service_total_money) {
		this.service_total_money = service_total_money;
	}
	public String getChange_money() {
		return change_money;
	}
	public void setChange_money(String change_money) {
		this.change_money = change_money;
	}
	public String getOrder_state() {
		return order_state;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	public String getServiceDetails() {
		return serviceDetails;
	}
	public void setServiceDetails(String serviceDetails) {
		this.serviceDetails = serviceDetails;
	}
	public String getServicePhone() {
		return servicePhone;
	}
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}
	public String getAmount_coupon() {
		return amount_coupon;
	}
	public void setAmount_coupon(String amount_coupon) {
		this.amount_coupon = amount_coupon;
	}
	public String getNum_coupon() {
		return num_coupon;
	}
	public void setNum_coupon(String num_coupon) {
		this.num_coupon = num_coupon;
	}
	public String getChange() {
		return change;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public String getPay_money() {
		return pay_money;
	}
	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}
	public String getOrder_total_money() {
		return order_total_money;
	}
	public void setOrder_total_money(String order_total_money) {
		this.order_total_money = order_total_money;
	}
	/**
	 * Joins every field into one line. A null field prints as the text null, because string
	 * concatenation converts null references that way.
	 */
	@Override
	public String toString() {
		return "MyOrderPay [orderId=" + orderId + ", user_id=" + user_id + ", type=" + type + ", pay_state="
				+ pay_state + ", is_vouchers=" + is_vouchers + ", vehicle_num=" + vehicle_num + ", log_uri=" + logo_uri
				+ ", order_no=" + order_no + ", illeage_num=" + illeage_num + ", illeage_total_money="
				+ illeage_total_money + ", service_total_money=" + service_total_money + ", change_money="
				+ change_money + ", order_state=" + order_state + ", serviceDetails=" + serviceDetails
				+ ", servicePhone=" + servicePhone + ", amount_coupon=" + amount_coupon + ", num_coupon=" + num_coupon
				+ ", change=" + change + ", pay_money=" + pay_money + ", order_total_money=" + order_total_money + "]";
	}


	
	
}
