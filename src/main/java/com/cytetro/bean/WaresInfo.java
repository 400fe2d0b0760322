/*
 * Holds one merchant's summary: city id, Chinese and English names, coordinates and distance, logo
 * path, address, a group flag, service and merchant types, service count, score, sold count and a
 * mobile number. Each field has an unchecked getter and setter. Numeric fields default to 0, the
 * flag to false and strings to null. Unlike WaresDetail, the score, sold count and merchant type
 * here are ints.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class WaresInfo implements Serializable {
	private int id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	private int areaCityId;
	private String cnName;
	/**
	 * Primitive coordinates default to 0.0, so an unset location cannot be told apart from a real
	 * one at the origin.
	 */
	private double locationX;
	private double locationY;
	private double distance;
	private String logoPath;
	private String enName;
	private String addr;
	/**
	 * The accessors are isGroup() and setGroup(), so JavaBeans introspection names this boolean
	 * property group, not isGroup. It starts as false.
	 */
	private boolean isGroup;
	private int serviceType;
	private int merchantType;
	private int serviceCount;
	private int score;
	private int sellOut;
	private String mobile;
	public int getAreaCityId() {
		return areaCityId;
	}
	public void setAreaCityId(int areaCityId) {
		this.areaCityId = areaCityId;
	}
	public String getCnName() {
		return cnName;
	}
	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
	public double getLocationX() {
		return locationX;
	}
	public void setLocationX(double locationX) {
		this.locationX = locationX;
	}
	public double getLocationY() {
		return locationY;
	}
	public void setLocationY(double locationY) {
		this.locationY = locationY;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getLogoPath() {
		return logoPath;
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public boolean isGroup() {
		return isGroup;
	}
	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	public int getServiceType() {
		return serviceType;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public int getMerchantType() {
		return merchantType;
	}
	public void setMerchantType(int merchantType) {
		this.merchantType = merchantType;
	}
	public int getServiceCount() {
		return serviceCount;
	}
	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getSellOut() {
		return sellOut;
	}
	public void setSellOut(int sellOut) {
		this.sellOut = sellOut;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	
}
