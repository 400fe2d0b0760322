/*
 * Carries one insurer's quote result as strings: the commercial and compulsory premiums with their
 * start dates, the vehicle tax, totals, points, request state and message, plus a list of Coverage
 * entries and a list of SpAgreement entries. Every field is set and read through plain accessors,
 * and no method derives one field from another, so totals and points must arrive already computed.
 * Several fields are declared just below the accessors that use them, and that placement has no
 * effect on behaviour.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保险公司信息
 * 
 */

public class CoverageAllList implements Serializable {
	
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
	 * removing or retyping a field changes it and stops older serialized instances from
	 * deserializing.
	 */
	private String insurerCode;
	// 保险公司logo
	private String insurerImg;
	private String insurerName;
	/**
	 * Following the labels in toString, the bi fields are the commercial-insurance start date and
	 * total premium, and the ci fields below are the compulsory-insurance start date and premium;
	 * all of them are kept as text.
	 */
	private String biBeginDate;
	private String biPremium;
	/**
	 * This stays null until setCoverageList is called, and the setter stores the caller's list by
	 * reference, so later changes the caller makes to that list show up here.
	 */
	private ArrayList<Coverage> coverageList;
	private String integral;
	private String ciBeginDate;
	private String ciPremium;
	private String thpBizID;
	private String carshipTax;
	private String userId;
	private String state;
	private String msgCode;
	private String msg;
	/**
	 * toString labels this as the compulsory premium plus the vehicle tax, but nothing here adds
	 * them: setting ciPremium or carshipTax leaves ciTotal unchanged.
	 */
	private String ciTotal;
	private String insurerTotal;
	private String bizID;
	private String channelCode;

    private String insurerCity;

    public String getOtherRules() {
        return otherRules;
    }

    public void setOtherRules(String otherRules) {
        this.otherRules = otherRules;
    }

    private String otherRules;

    public String getOtherPackage() {
        return otherPackage;
    }

    public void setOtherPackage(String otherPackage) {
        this.otherPackage = otherPackage;
    }

    private String otherPackage;

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    private String saveType;

    public String getInsurerCity() {
        return insurerCity;
    }

    public void setInsurerCity(String insurerCity) {
        this.insurerCity = insurerCity;
    }

    private ArrayList<SpAgreement> spAgreement;

    public ArrayList<SpAgreement> getSpAgreement() {
        return spAgreement;
    }

    public void setSpAgreement(ArrayList<SpAgreement> spAgreement) {
        this.spAgreement = spAgreement;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String dsIllegalVoucher;//违法抵用券抵扣金额
	private String dsCashPackage;//现金礼包抵扣金额

	public String getDsIllegalVoucher() {
		return dsIllegalVoucher;
	}

	public String getDsCashPackage() {
		return dsCashPackage;
	}

	private String bjCodeFlag;
	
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

	/**
	 * The split points and display values are stored separately from integral, and showSumIntegral
	 * is not computed from cIntegral and bIntegral in this class.
	 */
	private String cIntegral;
	private String bIntegral;
	private String showCiCost;
	private String showBiCost;
	private String showSumIntegral;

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

	/**
	 * The accessor names keep a lowercase letter after get and set, matching the fields, so the
	 * JavaBeans property names derived from them are cIntegral and bIntegral.
	 */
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

	/**
	 * Prints the quote fields under Chinese labels but leaves out insurerName, userId, the
	 * business ids, channel, city, the show and split point fields, spAgreement and the deduction
	 * amounts; coverageList is rendered through ArrayList.toString, which uses each element's own
	 * toString, or prints null if the list is unset.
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
