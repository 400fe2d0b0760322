/*
 * Holds one order's summary as a serializable bean: plate, order number, violation count, money
 * totals, order and certificate state codes, failure reason, phone and voucher total. Every value
 * is stored as a String, numbers and codes included, and passes through its getter and setter
 * unchanged, with no parsing, checks or defaults, so an unset field reads as null. Callers that
 * compare state codes must use string equality, and callers that add amounts must parse them
 * first.
 */
package com.cytetro.bean;

import java.io.Serializable;

/** *********************************** 对应大神处理的订单详情的 ID String vehicle_num
 *          车牌 String da_shen_order 大神订单号
 *          String num_sum 违章总数 String money_sum fine_sum+service_sum；
 *          String order_state 订单状态(3：完成) String create_time 开始时间 String
 *           isCertificate 状态：（明确0:没有证书 ,2：证书已上传验证中,1：有证书且验证成功 3:证书无效） String
 *           reasonFailure 未通过原因 String fine_sum 罚款总额 String
 *           service_sum 服务费总额 String dashenPhone 大神手机号 
 *求导优惠券 String vouchersTotalMoney;
 *
 *
 */
public class OrderDetaiTop implements Serializable {
    private String id;
    private String vehicle_num; // 车牌
    private String da_shen_order; // 大神订单号
    private String num_sum; // 违章总数
    /**
     * Nothing here derives this total: setting fine_sum or service_sum leaves it as it was, so
     * whoever fills the bean keeps the three consistent, e.g. a fine of 200 and a service fee of
     * 30 need 230 set here by hand.
     */
    private String money_sum; // fine_sum+service_sum；
    private String order_state; // 订单状态
    private String create_time; // 开始时间
    /**
     * The code is a String, so a check must read "1".equals(getIsCertificate()) rather than
     * compare a number; any other text is stored just the same.
     */
    private String isCertificate; // 状态：（明确0:没有证书 ,2：证书已上传验证中,1：有证书且验证成功 3:证书无效）
    private String reasonFailure;// 未通过原因
    private String fine_sum; // 罚款总额
    private String service_sum; // 服务费总额
    private String dashenPhone; // 大神手机号
    /**
     * Kept apart from money_sum; nothing in this class adds it to or subtracts it from the totals.
     */
    private String vouchersTotalMoney;//优惠券总金额(金额)
 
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
    public String getDashenPhone() {
        return dashenPhone;
    }
    public void setDashenPhone(String dashenPhone) {
        this.dashenPhone = dashenPhone;
    }

}
