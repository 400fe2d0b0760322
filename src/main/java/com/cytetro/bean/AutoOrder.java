/*
 * Plain mutable holder for one order record. Every field is a String with a matching getter and
 * setter, and no method checks, trims or converts any value. Fields stay null until they are set.
 */
package com.cytetro.bean;

public class AutoOrder {
	private String id;
	private String dsOrderCode;
	/**
	 * The state is kept as free text, and nothing here limits which values are allowed.
	 */
	private String orderState;
	/**
	 * Both totals are held as text. A caller doing arithmetic must parse them and must handle null
	 * or non-numeric content itself.
	 */
	private String insurerTotal;
	private String dsTotal;
	private String insurerName;
	private String insurerImg;
	private String insurerCity;
	private String dsCashPackage; //代收返现邮包
	private String dsIllegalVoucher;  //驾无忧代金券

	private String otherPackage;  //其他福利
	private String otherRules;	//其他条款

	public String getOtherPackage() {
		return otherPackage;
	}

	public void setOtherPackage(String otherPackage) {
		this.otherPackage = otherPackage;
	}

	public String getOtherRules() {
		return otherRules;
	}

	public void setOtherRules(String otherRules) {
		this.otherRules = otherRules;
	}

	public String getDsIllegalVoucher() {
		return dsIllegalVoucher;
	}

	public void setDsIllegalVoucher(String dsIllegalVoucher) {
		this.dsIllegalVoucher = dsIllegalVoucher;
	}

	public String getDsCashPackage() {
		return dsCashPackage;
	}

	public void setDsCashPackage(String dsCashPackage) {
		this.dsCashPackage = dsCashPackage;
	}

	public String getInsurerCity() {
		return insurerCity;
	}

	public void setInsurerCity(String insurerCity) {
		this.insurerCity = insurerCity;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDsOrderCode() {
		return dsOrderCode;
	}
	public void setDsOrderCode(String dsOrderCode) {
		this.dsOrderCode = dsOrderCode;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getInsurerTotal() {
		return insurerTotal;
	}
	public void setInsurerTotal(String insurerTotal) {
		this.insurerTotal = insurerTotal;
	}
	public String getDsTotal() {
		return dsTotal;
	}
	public void setDsTotal(String dsTotal) {
		this.dsTotal = dsTotal;
	}
	public String getInsurerName() {
		return insurerName;
	}
	public void setInsurerName(String insurerName) {
		this.insurerName = insurerName;
	}
	public String getInsurerImg() {
		return insurerImg;
	}
	public void setInsurerImg(String insurerImg) {
		this.insurerImg = insurerImg;
	}

	/**
	 * Prints only id, dsOrderCode, orderState, insurerTotal, dsTotal, insurerName and insurerImg.
	 * The city, the two ds package fields, otherPackage and otherRules never appear in log output.
	 */
	@Override
	public String toString() {
		return "AutoOrder [id=" + id + ", dsOrderCode=" + dsOrderCode + ", orderState=" + orderState + ", insurerTotal="
				+ insurerTotal + ", dsTotal=" + dsTotal + ", insurerName=" + insurerName + ", insurerImg=" + insurerImg
				+ "]";
	}

}
