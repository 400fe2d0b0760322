/*
 * Carries the summary of one order as text fields: id, plate, order number, counts and money
 * totals, state, time, review status with its failure reason, and a contact phone. Getters and
 * setters only pass values in and out, with no validation and no computed totals.
 */
package com.cytetro.godcar.godcar2018.violation.bean;

import java.io.Serializable;

public class OrderDetaiTop implements Serializable{

	/**
	 * Each field is null until it is set; the class has no constructor arguments, so it is built
	 * empty and filled through setters.
	 */
	private  String id;//订单ID
	private  String  vehicle_num;//车牌号
	private  String da_shen_order;//大神号
	private  String num_sum;//总数量
	/**
	 * money_sum is stored as given and is not checked against fine_sum, service_sum,
	 * vouchersTotalMoney or change_money, which are likewise independent strings.
	 */
	private  String money_sum;//总金额
	private  String order_state;//订单状态
	private  String create_time;//具体时间
	/**
	 * isCertificate is a String, not a boolean, so its accessors are getIsCertificate and
	 * setIsCertificate rather than an is-prefixed boolean getter.
	 */
	private  String isCertificate;//审核状态
	private String vouchersTotalMoney;//抵用券
	private  String reasonFailure;// 审核失败原因
	private  String fine_sum;//罚金总数量
	private  String service_sum;//服务费总数量
	private  String dashenPhone;//大神电话
	private  String change_money;//卡券减免总金额
	public String getVouchersTotalMoney() {
		return vouchersTotalMoney;
	}
	public void setVouchersTotalMoney(String vouchersTotalMoney) {
		this.vouchersTotalMoney = vouchersTotalMoney;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVehicle_num() {
		return vehicle_num;
	}
	public void setVehicle_num(String vehicle_num) {
		this.vehicle_num = vehicle_num;
	}
	public String getDa_shen_order() {
		return da_shen_order;
	}
	public void setDa_shen_order(String da_shen_order) {
		this.da_shen_order = da_shen_order;
	}
	public String getNum_sum() {
		return num_sum;
	}
	public void setNum_sum(String num_sum) {
		this.num_sum = num_sum;
	}
	public String getMoney_sum() {
		return money_sum;
	}
	public void setMoney_sum(String money_sum) {
		this.money_sum = money_sum;
	}
	public String getOrder_state() {
		return order_state;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getIsCertificate() {
		return isCertificate;
	}
	public void setIsCertificate(String isCertificate) {
		this.isCertificate = isCertificate;
	}
	public String getReasonFailure() {
		return reasonFailure;
	}
	public void setReasonFailure(String reasonFailure) {
		this.reasonFailure = reasonFailure;
	}
	public String getFine_sum() {
		return fine_sum;
	}
	public void setFine_sum(String fine_sum) {
		this.fine_sum = fine_sum;
	}
	public String getService_sum() {
		return service_sum;
	}
	public void setService_sum(String service_sum) {
		this.service_sum = service_sum;
	}
	/**
	 * The phone is returned as stored, with no format check, so an empty or null value reaches the
	 * caller unchanged.
	 */
	public String getDashenPhone() {
		return dashenPhone;
	}
	public void setDashenPhone(String dashenPhone) {
		this.dashenPhone = dashenPhone;
	}
	public String getChange_money() {
		return change_money;
	}
	public void setChange_money(String change_money) {
		this.change_money = change_money;
	}
	
	
}
