/*
 * Holds one insurance order as a plain serializable bean: each value sits in a private field and
 * is read or replaced only through its matching getter and setter, with no checks, defaults or
 * conversion between them. Amounts, dates, states and points are all kept as strings, so parsing
 * and formatting are left to whoever reads them. The car and policy details hang off a nested
 * GetUserCar, and the policy items come as lists of Coverage and SpAgreement. toString joins most
 * of the fields into one line for logging.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

//保险订单详情
public class CoverageOderInfo implements Serializable{

	 /**
	  * No field is given a starting value, so every getter returns null for anything the filling
	  * code never set.
	  */
	 private String id;//订单id
	private String userId;//唯一标识
	private String dsOrderCode;//订单号
	/**
	 * Totals like this one are text, not numbers: joining two of them with + concatenates, e.g.
	 * "100" + "20" gives "10020", so parse them before doing arithmetic.
	 */
	private String dsTotal;//保单总成本
	private String createTime;//创建时间
	private String orderState;//订单状态
	private String payState;//支付状态
	/**
	 * The setter stores the GetUserCar reference it is given, so later changes to that object
	 * elsewhere show through this order too.
	 */
	private GetUserCar userInfo;//车辆信息+车险信息
	private String insurerCode;
	private String insurerName;//保险公司名称
	/**
	 * Start dates and createTime are strings in whatever format the source sent; the class neither
	 * parses nor validates them.
	 */
	private String biBeginDate;//商业保险起保日期
	private String biPremium;//商业保险总金额
	/**
	 * setCoverageList keeps the caller's list and getCoverageList hands that same list back, so
	 * adding or removing entries through either side changes this order's coverage.
	 */
	private ArrayList<Coverage> coverageList; //保单险种
	private String integral;//下单送积分
	private String ciBeginDate;//交强保险起保日期
	private String ciPremium;//交强保险总金额
	private String carshipTax;//车船税
	/**
	 * Kept as a string, so the 0 and 1 codes must be compared as text, for example
	 * "1".equals(getState()), which also copes with a null state.
	 */
	private String state;//商业保险是否可以投保，0：不支持，1：支持投保
	private String msgCode;
	private String msg;//报文描述
	private String insurerImg;//保险公司图片
	private String ciTotal;//交强保险总金额
	private String insurerTotal;//商业保险总金额
	private String bjCodeFlag;
	private String thpBizID;
	private String bizID;//id
	private String channelCode;
	/**
	 * Shared by reference the same way as coverageList; no copy is made on get or set.
	 */
	private ArrayList<SpAgreement> spAgreement;//险种类型
	/**
	 * The accessors for these two fields are named getcIntegral/setcIntegral and
	 * getbIntegral/setbIntegral, with a lowercase letter after get and set, so renaming a field
	 * means renaming its pair by hand.
	 */
	private String cIntegral;//交强险送的积分
	private String bIntegral;//商业险送的积分
	private String showCiCost;//交强险的保单成本
	private String showBiCost;//商业险的保单成本
	private String showSumIntegral;
	private String dsIllegalVoucher;//凭证
	private String dsCashPackage;//现金红包
	private String insurerCity;//保险公司所在城市

	/**
	 * toString stops at insurerCity, so this field and the four after it never appear in the
	 * logged text.
	 */
	private String otherPackage;//其他红包
	private String otherRules;//其他红包描述
	private String ciProposalNo;
	private String biProposaNo;
	private String payLink;//投保返回的支付链接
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

	public String getCiProposalNo() {
		return ciProposalNo;
	}

	public void setCiProposalNo(String ciProposalNo) {
		this.ciProposalNo = ciProposalNo;
	}

	public String getBiProposaNo() {
		return biProposaNo;
	}

	public void setBiProposaNo(String biProposaNo) {
		this.biProposaNo = biProposaNo;
	}

	public String getPayLink() {
		return payLink;
	}

	public void setPayLink(String payLink) {
		this.payLink = payLink;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDsOrderCode() {
		return dsOrderCode;
	}

	public void setDsOrderCode(String dsOrderCode) {
		this.dsOrderCode = dsOrderCode;
	}

	public String getDsTotal() {
		return dsTotal;
	}

	public void setDsTotal(String dsTotal) {
		this.dsTotal = dsTotal;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public GetUserCar getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(GetUserCar userInfo) {
		this.userInfo = userInfo;
	}

	public String getInsurerCode() {
		return insurerCode;
	}

	public void setInsurerCode(String insurerCode) {
		this.insurerCode = insurerCode;
	}

	public String getInsurerName() {
		return insurerName;
	}

	public void setInsurerName(String insurerName) {
		this.insurerName = insurerName;
	}

	public String getBiBeginDate() {
		return biBeginDate;
	}

	public void setBiBeginDate(String biBeginDate) {
		this.biBeginDate = biBeginDate;
	}

	public String getBiPremium() {
		return biPremium;
	}

	public void setBiPremium(String biPremium) {
		this.biPremium = biPremium;
	}

	/**
	 * May return null when no list was set; check before iterating.
	 */
	public ArrayList<Coverage> getCoverageList() {
		return coverageList;
	}

	public void setCoverageList(ArrayList<Coverage> coverageList) {
		this.coverageList = coverageList;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getCiBeginDate() {
		return ciBeginDate;
	}

	public void setCiBeginDate(String ciBeginDate) {
		this.ciBeginDate = ciBeginDate;
	}

	public String getCiPremium() {
		return ciPremium;
	}

	public void setCiPremium(String ciPremium) {
		this.ciPremium = ciPremium;
	}

	public String getCarshipTax() {
		return carshipTax;
	}

	public void setCarshipTax(String carshipTax) {
		this.carshipTax = carshipTax;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getInsurerImg() {
		return insurerImg;
	}

	public void setInsurerImg(String insurerImg) {
		this.insurerImg = insurerImg;
	}

	public String getCiTotal() {
		return ciTotal;
	}

	public void setCiTotal(String ciTotal) {
		this.ciTotal = ciTotal;
	}

	public String getInsurerTotal() {
		return insurerTotal;
	}

	public void setInsurerTotal(String insurerTotal) {
		this.insurerTotal = insurerTotal;
	}

	public String getBjCodeFlag() {
		return bjCodeFlag;
	}

	public void setBjCodeFlag(String bjCodeFlag) {
		this.bjCodeFlag = bjCodeFlag;
	}

	public String getThpBizID() {
		return thpBizID;
	}

	public void setThpBizID(String thpBizID) {
		this.thpBizID = thpBizID;
	}

	public String getBizID() {
		return bizID;
	}

	public void setBizID(String bizID) {
		this.bizID = bizID;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public ArrayList<SpAgreement> getSpAgreement() {
		return spAgreement;
	}

	public void setSpAgreement(ArrayList<SpAgreement> spAgreement) {
		this.spAgreement = spAgreement;
	}

	public String getcIntegral() {
		return cIntegral;
	}

	public void setcIntegral(String cIntegral) {
		this.cIntegral = cIntegral;
	}

	public String getbIntegral() {
		return bIntegral;
	}

	public void setbIntegral(String bIntegral) {
		this.bIntegral = bIntegral;
	}

	public String getShowCiCost() {
		return showCiCost;
	}

	public void setShowCiCost(String showCiCost) {
		this.showCiCost = showCiCost;
	}

	public String getShowBiCost() {
		return showBiCost;
	}

	public void setShowBiCost(String showBiCost) {
		this.showBiCost = showBiCost;
	}

	public String getShowSumIntegral() {
		return showSumIntegral;
	}

	public void setShowSumIntegral(String showSumIntegral) {
		this.showSumIntegral = showSumIntegral;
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

	@Override
	public String toString() {
		// Plain string concatenation turns unset fields into the text null instead of failing;
		// userInfo is rendered by its own toString and the two lists print as [a, b] through
		// ArrayList.
		return "CoverageOderInfo [id=" + id + ", userId=" + userId + ", dsOrderCode=" + dsOrderCode + ", dsTotal="
				+ dsTotal + ", createTime=" + createTime + ", orderState=" + orderState + ", payState=" + payState
				+ ", userInfo=" + userInfo + ", insurerCode=" + insurerCode + ", insurerName=" + insurerName
				+ ", biBeginDate=" + biBeginDate + ", biPremium=" + biPremium + ", coverageList=" + coverageList
				+ ", integral=" + integral + ", ciBeginDate=" + ciBeginDate + ", ciPremium=" + ciPremium
				+ ", carshipTax=" + carshipTax + ", state=" + state + ", msgCode=" + msgCode + ", msg=" + msg
				+ ", insurerImg=" + insurerImg + ", ciTotal=" + ciTotal + ", insurerTotal=" + insurerTotal
				+ ", bjCodeFlag=" + bjCodeFlag + ", thpBizID=" + thpBizID + ", bizID=" + bizID + ", channelCode="
				+ channelCode + ", spAgreement=" + spAgreement + ", cIntegral=" + cIntegral + ", bIntegral=" + bIntegral
				+ ", showCiCost=" + showCiCost + ", showBiCost=" + showBiCost + ", showSumIntegral=" + showSumIntegral
				+ ", dsIllegalVoucher=" + dsIllegalVoucher + ", dsCashPackage=" + dsCashPackage + ", insurerCity="
				+ insurerCity + "]";
	}




}
