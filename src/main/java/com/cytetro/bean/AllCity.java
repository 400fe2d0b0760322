/*
 * Holds one province name and its list of Choosecity entries. toString prints both, using the
 * list's own toString and therefore each entry's.
 */
package com.cytetro.bean;

import java.util.ArrayList;

public class AllCity {

	private String province;
	private ArrayList<Choosecity> result;

	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public ArrayList<Choosecity> getResult() {
		return result;
	}
	/**
	 * Stores the caller's list reference, so changes the caller makes to that list later show
	 * through getResult.
	 */
	public void setResult(ArrayList<Choosecity> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "AllCity [province=" + province + ", result=" + result + "]";
	}

}
