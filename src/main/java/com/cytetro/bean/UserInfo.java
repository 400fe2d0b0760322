/*
 * Serializable user profile with address, ids, image paths, phone numbers, names, sex, user type
 * and a login flag, mostly as getter and setter pairs. Callers build or update it in place through
 * the setters, and Jackson can map a JSON object onto it by the same property names. The
 * class-level annotation shapes how that mapping treats keys it does not know.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * ignoreUnknown makes Jackson skip JSON keys with no matching property instead of throwing, so a
 * response that carries extra fields still maps onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserInfo implements Serializable {

    private String address;
    private int id;
    private String imgPath;
    private String mobile;
    private String nickName;
    private String phoneBackups;
    private String realName;
    private String sex;
    private String userName;
    /**
     * A plain int with no range check here; it is 0 until set.
     */
    private int userType;
    /**
     * imgRealPath and isLogin have setters only in this class, so nothing here reads them back.
     */
    private String imgRealPath;
    private boolean isLogin;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneBackups() {
        return phoneBackups;
    }

    public void setPhoneBackups(String phoneBackups) {
        this.phoneBackups = phoneBackups;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    /**
     * Under bean naming this setter maps to the property isLogin, so a JSON key of that exact name
     * fills the field.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
