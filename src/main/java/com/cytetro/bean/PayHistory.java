/*
 * Records one payment entry as five strings (id, order code, price, payment time and state) behind
 * plain getters and setters.
 */
package com.cytetro.bean;

import java.io.Serializable;

//消费记录
public class PayHistory implements Serializable{

	   private String id;
	   private String order_code;
	   /**
	    * goods_price is text, so sums need parsing first: "9.9" + "0.1" as strings gives "9.90.1".
	    */
	   private String goods_price;
	   private String payment_time;
	   private String pay_state;



	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getPayment_time() {
		return payment_time;
	}
	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}

	public String getPay_state() {
		return pay_state;
	}

	@Override
	public String toString() {
		// Lists all five fields in declaration order; unset ones appear as null.
		return "PayHistory [id=" + id + ", order_code=" + order_code + ", goods_price=" + goods_price + ", payment_time="
				+ payment_time + ", pay_state=" + pay_state + "]";
	}

	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}
}
