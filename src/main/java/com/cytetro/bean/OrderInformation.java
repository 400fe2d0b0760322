/*
 * Carries one order's payment data as a serializable bean: money, score and violation totals,
 * order number, plate, certificate flag, phone, several voucher counts and amounts, the pay state
 * and whether vouchers were used. Each field is a String copied in and out by its accessor pair
 * without conversion or validation, so unset fields are null and numeric values must be parsed by
 * the caller. Unlike OrderDetaiTop it names the certificate field is_certificate, and it adds
 * score, pay-state and voucher-usage fields.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class OrderInformation implements Serializable{
	private String id;
	private String fine_sum;
	private String service_sum;
	/**
	 * Not computed from fine_sum and service_sum here; each of the three is set on its own.
	 */
	private String money_sum;
	private String score_sum;
	private String num_sum;
	private String da_shen_order;
	private String vehicle_num;
	private String is_certificate;
	private String dashenPhone; // 大神手机号
	// 优惠信息
	private String vouchersTotalMoney;// (求导优惠券
	private String vouchersNumCount;// 支付后优惠券数量
	/**
	 * The before and after voucher values live in separate fields and no method relates them, so
	 * changing one count does not touch the matching amount.
	 */
	private String vouchersCount;// 博弈前优惠券数量
	private String totalMoney;// 博弈前优惠券金额总和
	private String vouchersMoney;// 支付后优惠券总金额
	//订单状态
	private  String pay_state;//0.未支付.1已支付,2完成.3#支付超时
	//是否使用优惠券 is_vouchers 0：未使用.1.已使用
	private   String  is_vouchers;
	
	

  
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getMoney_sum() {
		return money_sum;
	}
	public void setMoney_sum(String money_sum) {
		this.money_sum = money_sum;
	}
	public String getScore_sum() {
		return score_sum;
	}
	public void setScore_sum(String score_sum) {
		this.score_sum = score_sum;
	}
	public String getNum_sum() {
		return num_sum;
	}
	public void setNum_sum(String num_sum) {
		this.num_sum = num_sum;
	}
	public String getDa_shen_order() {
		return da_shen_order;
	}
	public void setDa_shen_order(String da_shen_order) {
		this.da_shen_order = da_shen_order;
	}
	public String getVehicle_num() {
		return vehicle_num;
	}
	public void setVehicle_num(String vehicle_num) {
		this.vehicle_num = vehicle_num;
	}
	public String getIs_certificate() {
		return is_certificate;
	}
	public void setIs_certificate(String is_certificate) {
		this.is_certificate = is_certificate;
	}
	public String getDashenPhone() {
		return dashenPhone;
	}
	public void setDashenPhone(String dashenPhone) {
		this.dashenPhone = dashenPhone;
	}
	public String getVouchersTotalMoney() {
		return vouchersTotalMoney;
	}
	public void setVouchersTotalMoney(String vouchersTotalMoney) {
		this.vouchersTotalMoney = vouchersTotalMoney;
	}
	public String getVouchersNumCount() {
		return vouchersNumCount;
	}
	public void setVouchersNumCount(String vouchersNumCount) {
		this.vouchersNumCount = vouchersNumCount;
	}
	public String getVouchersCount() {
		return vouchersCount;
	}
	public void setVouchersCount(String vouchersCount) {
		this.vouchersCount = vouchersCount;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getVouchersMoney() {
		return vouchersMoney;
	}
	public void setVouchersMoney(String vouchersMoney) {
		this.vouchersMoney = vouchersMoney;
	}
	/**
	 * Returns the code exactly as stored, e.g. "1" or "3"; callers compare it with equals, and a
	 * value outside the listed codes is kept without complaint.
	 */
	public String getPay_state() {
		return pay_state;
	}
	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}
	/**
	 * Returns the raw text, null until set, so "1".equals(getIs_vouchers()) is the test that
	 * tolerates an unset field.
	 */
	public String getIs_vouchers() {
		return is_vouchers;
	}
	public void setIs_vouchers(String is_vouchers) {
		this.is_vouchers = is_vouchers;
	}
	

}
