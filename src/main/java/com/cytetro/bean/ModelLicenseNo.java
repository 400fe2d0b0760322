/*
 * Carries the result of a vehicle lookup: owner details, plate, engine and frame numbers, first
 * registration date, a returned model code and a list of CarBrands. It is a plain serializable
 * bean whose fields are filled and read one at a time through setters and getters, with no
 * validation, and each field stays null until set.
 */
package com.cytetro.bean;

import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.CarBrands;

import java.io.Serializable;
import java.util.ArrayList;

//车型，车架号，发动机号 返回值
public class ModelLicenseNo implements Serializable{

	  private String brandName;
	  private String carUserName;
	  private String carUserIP;//身份证号
	  private String carUserPhone;//注册车辆手机号码
	  private String responseNo;//返回的车型代码
	  private String engineNo;//发动机号
	  private String licenseNo;//车牌号码
	  private String firstRegisterDate;//初次登记日期
	  private String frameNo;//车架号
	  /**
	   * The setter keeps the caller's list and the getter returns it unchanged, so edits through
	   * either side affect the same ArrayList.
	   */
	  private ArrayList<CarBrands> result;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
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

	public String getResponseNo() {
		return responseNo;
	}

	public void setResponseNo(String responseNo) {
		this.responseNo = responseNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getFirstRegisterDate() {
		return firstRegisterDate;
	}

	public void setFirstRegisterDate(String firstRegisterDate) {
		this.firstRegisterDate = firstRegisterDate;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public ArrayList<CarBrands> getResult() {
		return result;
	}

	public void setResult(ArrayList<CarBrands> result) {
		this.result = result;
	}


	@Override
	public String toString() {
		// Prints the owner's name, ID number and phone in full, and the result list through each
		// CarBrands toString; brandName is not part of the output.
		return "ModelLicenseNo [responseNo=" + responseNo + ", engineNo=" + engineNo + ", licenseNo=" + licenseNo
				+ ", firstRegisterDate=" + firstRegisterDate + ", frameNo=" + frameNo + ", carUserName=" + carUserName
				+ ", carUserIP=" + carUserIP + ", carUserPhone=" + carUserPhone + ", result=" + result + "]";
	}
}
