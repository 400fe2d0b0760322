/*
 * Holds ten String fields such as cardno, enginePN, registerDate, vin, model and vehicleType, each
 * filled through its own setter.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class ScanneBean implements Serializable {

    /**
     * All fields begin null; a caller that fills only some leaves the rest null, and the getters
     * return that null.
     */
    private String cardno;
    private String enginePN;
    private String registerDate;
    /**
     * vin is stored exactly as given, with no length or character check here.
     */
    private String vin;
    private String address;
    private String issueDate;
    private String model;
    private String name;
    private String useCharacte;
    /**
     * useCharacte and vehicleType are free text; no fixed set of values is enforced.
     */
    private String vehicleType;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getEnginePN() {
        return enginePN;
    }

    public void setEnginePN(String enginePN) {
        this.enginePN = enginePN;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUseCharacte(String useCharacte) {
        this.useCharacte = useCharacte;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
