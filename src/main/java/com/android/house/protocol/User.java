/*
 * Holds the user's name, bound account and balance, parsed by fromJson. The balance is read with
 * optInt, so a decimal such as 12.5 is truncated to 12, and a missing value gives 0.
 */
package com.android.house.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户：姓名、绑定的支付宝账号与账户余额
 */
public class User implements Serializable {
	private String username;
	private String account;
	private int account_balance;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		username = jsonObject.optString("username");
		account = jsonObject.optString("account");
		account_balance = jsonObject.optInt("account_balance");
	}

	public String getUsername() {
		return username;
	}

	public String getAccount() {
		return account;
	}

	public int getAccount_balance() {
		return account_balance;
	}
}
