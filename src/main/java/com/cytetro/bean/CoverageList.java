/*
 * Holds one insurer's quote for display: the same premium, date, tax, total and status strings as
 * the fuller quote bean, plus deduction amounts, a content link, and two state fields for
 * selection and loading. Values are set and read through plain accessors with no cross-field
 * computation, and only seclect and isLoading start with non-null defaults.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
 * change stops older serialized copies from being read.
 */
public class CoverageList implements Serializable {
	private String insurerId;
	private String insurerCode;
	// 保险公司logo
	private String insurerImg;
	// 保险公司的简称
	private String insurerName;
	private String biBeginDate;
	private String biPremium;
	private ArrayList<Coverage> coverageList;
	private String integral;
	private String ciBeginDate;
	private String ciPremium;
	private String carshipTax;
	private String state;
	private String msgCode;
	private String msg;
	// 交强险 + 车船税
	private String ciTotal;
	// 总共费用
	private String insurerTotal;
	/**
	 * contentUrl, dsTotal and the two deduction fields are kept as text, and dsTotal is not
	 * computed from the deductions in this class.
	 */
	private String contentUrl;
	private String dsTotal;
	private String dsIllegalVoucher;//违法抵用券抵扣金额
	private String dsCashPackage;//现金礼包抵扣金额
	
	
	/**
	 * Starts at 1 in every new instance and changes only through setSeclect; this class never
	 * reads the value itself.
	 */
	private int seclect = 1;
	// 是否在加载中
	private boolean isLoading = true;

	/**
	 * The field starts true, so a new instance reports loading until setLoading(false) is called;
	 * under JavaBeans naming the property is loading.
	 */
	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	/**
	 * The accessors spell the name insurerid while the field is insurerId, so the JavaBeans
	 * property derived from these methods is insurerid.
	 */
	public String getInsurerid() {
		return insurerId;
	}

	public void setInsurerid(String insurerid) {
		this.insurerId = insurerid;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	
	public String getDsTotal() {
		return dsTotal;
	}

	public void setDsTotal(String dsTotal) {
		this.dsTotal = dsTotal;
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

	public String getInsurerImg() {
		return insurerImg;
	}

	public void setInsurerImg(String insurerImg) {
		this.insurerImg = insurerImg;
	}

	public String getInsurerName() {
		return insurerName;
	}

	public void setInsurerName(String insurerName) {
		this.insurerName = insurerName;
	}

	public int getSeclect() {
		return seclect;
	}

	public void setSeclect(int seclect) {
		this.seclect = seclect;
	}

	/**
	 * Omits insurerId, insurerName, contentUrl, the deduction and dsTotal fields, seclect and
	 * isLoading; coverageList prints through ArrayList.toString, or as null when it is unset.
	 */
	@Override
	public String toString() {
		return "CoverageList [保险公司代码=" + insurerCode + ", 商业险起期="
				+ biBeginDate + ", 商业险总保费=" + biPremium + ", 险别列表  ="
				+ coverageList + ", 积分=" + integral + ", 交强险起期="
				+ ciBeginDate + ", 交强险保费=" + ciPremium + ", 车船税金额="
				+ carshipTax + ", 请求状态=" + state + ", 错误编码=" + msgCode
				+ ", msg=" + msg + ",保险公司logo="+ insurerImg + ",交强险保费+车船税金额=" + ciTotal +",总价="+insurerTotal+"]";
	}

	public String getInsurerCode() {
		return insurerCode;
	}

	public void setInsurerCode(String insurerCode) {
		this.insurerCode = insurerCode;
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
		
}
