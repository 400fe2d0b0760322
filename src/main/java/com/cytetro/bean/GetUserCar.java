/*
 * Holds one user's car and policy record as twenty String fields: addressee contact and region
 * codes, owner and insured details, brand, engine and frame numbers, licence number and two dates.
 * There are only getters, so callers read values but cannot change them through this class. Every
 * value, including dates, codes and flags, stays unparsed text, and a field that was never filled
 * reads as null.
 */
package com.cytetro.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field makes copies serialized before the change unreadable.
 */
public class GetUserCar implements Serializable {

    private String addresseeAreas;
    private String addresseeCityCode;
    private String addresseeDetails;
    private String addresseeMobile;
    private String addresseeName;
    /**
     * Province and city codes are kept as String, so any leading zeros in a code survive; turning
     * them into numbers would drop those zeros.
     */
    private String addresseeProvinceCode;
    private String brandName;
    private String engineNo;
    private String insuredId;
    private String insuredMobile;
    private String insuredName;
    /**
     * isProperties is text, not boolean, so an absent value reads as null rather than false, and a
     * test on it must handle null.
     */
    private String isProperties;
    private String licenseNo;
    private String ownerIdNo;
    private String ownerMobile;
    private String ownerName;
    private String policyEmail;
    /**
     * registerDate and transDate carry no format rule here; comparing or ordering them needs
     * parsing by the caller.
     */
    private String registerDate;
    private String transDate;
    private String vehicleFrameNo;

    public String getAddresseeAreas() {
        return addresseeAreas;
    }

    public String getAddresseeCityCode() {
        return addresseeCityCode;
    }

    public String getAddresseeDetails() {
        return addresseeDetails;
    }

    public String getAddresseeMobile() {
        return addresseeMobile;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public String getAddresseeProvinceCode() {
        return addresseeProvinceCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getInsuredId() {
        return insuredId;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getIsProperties() {
        return isProperties;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getOwnerIdNo() {
        return ownerIdNo;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPolicyEmail() {
        return policyEmail;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getVehicleFrameNo() {
        return vehicleFrameNo;
    }
}
