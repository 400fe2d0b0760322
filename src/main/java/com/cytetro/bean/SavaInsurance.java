/*
 * Carries one insurance request as a Serializable bean: vehicle details, city and city code, the
 * user's name, IP and phone, a response number, seat, two begin dates and a list of Business
 * entries. Every value except that list is a String stored exactly as given, dates included, so
 * any parsing or format checks happen in the callers. toString reports most of these fields as one
 * line of text.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SavaInsurance  implements Serializable{
	
	
	/**
	 * None of these Strings has a default, so a field never set stays null, and string
	 * concatenation in toString prints it as the text null.
	 */
	private String carNoess;
	private String city;
	private String cityCode;
	private String carNature;
	private String carLoan;
	private String carTransfer;
	private String carTime;
	private String carType;
	private String brandCode;
	private String carCode;
	private String carEngine;
	private String carRegister;
	private String carUserName;
	private String carUserIP;
	private String carUserPhone;
	private String responseNo;
	private String seat;
	/**
	 * ciBeginDate and biBeginDate are plain Strings, so the class neither checks their format nor
	 * compares one with the other.
	 */
	private String ciBeginDate;
	private String biBeginDate;
	public String getBiBeginDate() {
		return biBeginDate;
	}
	public void setBiBeginDate(String biBeginDate) {
		this.biBeginDate = biBeginDate;
	}
	public String getCiBeginDate() {
		return ciBeginDate;
	}
	public void setCiBeginDate(String ciBeginDate) {
		this.ciBeginDate = ciBeginDate;
	}
	/**
	 * Declared as ArrayList rather than List, so setBusiness accepts only that concrete class.
	 * Java serialization of this object also writes the list, which succeeds only if every element
	 * is itself serializable.
	 */
	private ArrayList<Business>business;
	
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object, and setBusiness likewise keeps the caller's own list.
	 */
	public ArrayList<Business> getBusiness() {
		return business;
	}
	public void setBusiness(ArrayList<Business> business) {
		this.business = business;
	}
	public String getResponseNo() {
		return responseNo;
	}
	public void setResponseNo(String responseNo) {
		this.responseNo = responseNo;
	}
	public String getCarNoess() {
		return carNoess;
	}
	public void setCarNoess(String carNoess) {
		this.carNoess = carNoess;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCarNature() {
		return carNature;
	}
	public void setCarNature(String carNature) {
		this.carNature = carNature;
	}
	public String getCarLoan() {
		return carLoan;
	}
	public void setCarLoan(String carLoan) {
		this.carLoan = carLoan;
	}
	public String getCarTransfer() {
		return carTransfer;
	}
	public void setCarTransfer(String carTransfer) {
		this.carTransfer = carTransfer;
	}
	public String getCarTime() {
		return carTime;
	}
	public void setCarTime(String carTime) {
		this.carTime = carTime;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarCode() {
		return carCode;
	}
	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}
	public String getCarEngine() {
		return carEngine;
	}
	public void setCarEngine(String carEngine) {
		this.carEngine = carEngine;
	}
	public String getCarRegister() {
		return carRegister;
	}
	public void setCarRegister(String carRegister) {
		this.carRegister = carRegister;
	}
	public String getCarUserName() {
		return carUserName;
	}
	public void setCarUserName(String carUserName) {
		this.carUserName = carUserName;
	}
	public String getCarUserIP() {
		return carUserIP;
	}
	public void setCarUserIP(String carUserIP) {
		this.carUserIP = carUserIP;
	}
	public String getCarUserPhone() {
		return carUserPhone;
	}
	public void setCarUserPhone(String carUserPhone) {
		this.carUserPhone = carUserPhone;
	}
	
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
	public String getBrandCode() {
		return brandCode;
	}
	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
	
	public String getSeat() {
		return seat;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	/**
	 * Leaves out seat, ciBeginDate, biBeginDate and the business list, so their values never
	 * appear in this text. A field added to the class shows here only if it is also added to this
	 * string.
	 */
	@Override
	public String toString() {
		return "SavaInsurance [carNoess=" + carNoess + ", city=" + city + ", cityCode=" + cityCode + ", carNature="
				+ carNature + ", carLoan=" + carLoan + ", carTransfer=" + carTransfer + ", carTime=" + carTime
				+ ", carType=" + carType + ", brandCode=" + brandCode + ", carCode=" + carCode + ", carEngine="
				+ carEngine + ", carRegister=" + carRegister + ", carUserName=" + carUserName + ", carUserIP="
				+ carUserIP + ", carUserPhone=" + carUserPhone + ", responseNo=" + responseNo + "]";
	}
	
	
}
