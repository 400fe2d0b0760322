/*
 * Carries one agreement record as four String fields: code, name, content and a risk code. Each
 * field has an unchecked getter and setter, and toString prints all four in one bracketed line.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class SpAgreement implements Serializable {
	private String spaCode;
	private String spaName;
	private String spaContent;
	private String riskCode;
	
	public String getSpaCode() {
		return spaCode;
	}
	public void setSpaCode(String spaCode) {
		this.spaCode = spaCode;
	}
	public String getSpaName() {
		return spaName;
	}
	public void setSpaName(String spaName) {
		this.spaName = spaName;
	}
	public String getSpaContent() {
		return spaContent;
	}
	public void setSpaContent(String spaContent) {
		this.spaContent = spaContent;
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
	/**
	 * Fields are joined by plain concatenation, so any null field prints as the word null.
	 */
	@Override
	public String toString() {
		return "CoverageAllList [spaCode=" + spaCode + ", spaName=" + spaName
				+ ", spaContent=" + spaContent + ", riskCode=" + riskCode + "]";
	}
	
	
}
