/*
 * Data holder for a single red packet, with every field stored as a String, including the status
 * codes. It implements Serializable so it can pass through Java serialization. RedPacketAdapter
 * reads the name and money and passes whole objects to its Handler.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import java.io.Serializable;

public class RedPacket implements Serializable{
	
	private String Id;   //红包Id
	private String name;    //名称
	private String money;    //余额
	private String withdrawalsDate;   //提现时间
	/**
	 * The status codes are strings, so compare them with "0", "1" or "2" as text rather than as
	 * numbers.
	 */
	private String isWith;    //是否提现，0，未提现，1，提现中 2,已提现
	private String withdrawals_not;
	private String isOut;      //红包是否过期？0,未过期 1，已经过期

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	/**
	 * showTime is declared after its getter and setter, but it is an ordinary instance field like
	 * the others.
	 */
	private String showTime;//到期时间

	public String getIsOut() {
		return isOut;
	}

	public void setIsOut(String isOut) {
		this.isOut = isOut;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getWithdrawalsDate() {
		return withdrawalsDate;
	}

	public void setWithdrawalsDate(String withdrawalsDate) {
		this.withdrawalsDate = withdrawalsDate;
	}

	public String getIsWith() {
		return isWith;
	}

	public void setIsWith(String isWith) {
		this.isWith = isWith;
	}

	public String getWithdrawals_not() {
		return withdrawals_not;
	}

	public void setWithdrawals_not(String withdrawals_not) {
		this.withdrawals_not = withdrawals_not;
	}

	/**
	 * Leaves out withdrawals_not, isOut and showTime, so two packets that differ only in those
	 * fields print the same.
	 */
	@Override
	public String toString() {
		return "RedPacket [Id=" + Id + ", name=" + name + ", money=" + money
				+ ", withdrawalsDate=" + withdrawalsDate + ", isWith=" + isWith
				+ "]";
	}
	
	
	

}
