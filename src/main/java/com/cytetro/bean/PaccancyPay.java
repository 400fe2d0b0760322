/*
 * Holds one violation row of an order: its ids, place, behaviour, deducted points, fine, service
 * fee, time and processing state, all as Strings with plain accessors and no checks. Unlike the
 * two order beans it is not Serializable, and its toString gives a one-line dump of every field.
 */
package com.cytetro.bean;

/** 大神处理包含的违章列表 ************************ **/
public class PaccancyPay {
	private String id;
	private String illegalId; // 违章ID
	private String address; // 地点
	private String behavior; // 违章行为
	private String score; // 扣分
	private String money; // 罚款
	private String totalService; // 服务费
	private String time;
	/**
	 * Stored as text; values outside the listed 0 to 4 are accepted.
	 */
	private String daShenState; // 状态
								// ：0：不支持处理1：待处理2；待支付3：代缴中4：已完成
	
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIllegalId() {
		return illegalId;
	}

	public void setIllegalId(String illegalId) {
		this.illegalId = illegalId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBehavior() {
		return behavior;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTotalService() {
		return totalService;
	}

	public void setTotalService(String totalService) {
		this.totalService = totalService;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDaShenState() {
		return daShenState;
	}

	public void setDaShenState(String daShenState) {
		this.daShenState = daShenState;
	}

	@Override
	public String toString() {
		// Builds the string by concatenation, so an unset field prints as the word null, e.g.
		// "PaccancyPay [id=null, ..." rather than failing.
		return "PaccancyPay [id=" + id + ", illegalId=" + illegalId
				+ ", address=" + address + ", behavior=" + behavior
				+ ", score=" + score + ", money=" + money + ", totalService="
				+ totalService + ", time=" + time + ", daShenState="
				+ daShenState + "]";
	}
	
	

}
