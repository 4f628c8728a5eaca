/*
 * Holds one saved login with its server session, and turns it into a JSON string and back for the
 * cache. The cache key joins type and login name, so it decides which stored entry a save
 * replaces.
 */
package com.ralradex.paysdk.account;

import com.ralradex.paysdk.cache.Cacheable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个帐号：帐号密码登录（type 0），或第三方登录（type 2 为 Facebook，loginName 即 oauthId）
 */
public final class JodoAccount implements Cacheable {

	private String loginName;
	private String loginPassword;
	private int type;
	private String gameUid;
	private String sessionToken;
	private String nickName;
	private long lastLoginTime_ms;
	private String oauthToken;
	private int oauthExpire;

	public JodoAccount(String loginName, String password) {
		this.loginName = loginName;
		this.loginPassword = password;
	}

	/**
	 * Type is set only here; the other constructor leaves it at 0, the password type.
	 */
	public JodoAccount(String oauthId, String oauthToken, int type) {
		this.loginName = oauthId;
		this.oauthToken = oauthToken;
		this.type = type;
	}

	public String getLoginName() { return loginName; }
	public String getLoginPassword() { return loginPassword; }
	public void setLoginPassword(String password) { this.loginPassword = password; }
	public String getGameUid() { return gameUid; }
	public void setGameUid(String gameUid) { this.gameUid = gameUid; }
	public String getSessionToken() { return sessionToken; }
	public void setSessionToken(String sessionToken) { this.sessionToken = sessionToken; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public void setLastLoginTime_ms(long time) { this.lastLoginTime_ms = time; }
	public String getOauthToken() { return oauthToken; }
	public void setOauthToken(String oauthToken) { this.oauthToken = oauthToken; }
	public int getOauthExpire() { return oauthExpire; }
	public void setOauthExpire(int expire) { this.oauthExpire = expire; }
	public int getType() { return type; }

	@Override
	public String getCacheKey() {
		// Type 0 with the name amy gives account_0_amy, so a password account and an OAuth account
		// with the same name never share a key.
		return "account_" + type + "_" + loginName;
	}

	@Override
	public String serialize() {
		try {
			// A null field is left out of the JSON, since org.json's put with null removes the
			// key.
			return new JSONObject().put("ln", loginName).put("psw", loginPassword).put("type", type)
					.put("gameuid", gameUid).put("token", sessionToken).put("nick", nickName)
					.put("last", lastLoginTime_ms).put("otoken", oauthToken).put("oexpire", oauthExpire).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public boolean deserialize(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			// Missing text keys read back as null and missing numbers as 0, so an entry without a
			// type reads as a password account.
			loginName = json.optString("ln", null);
			loginPassword = json.optString("psw", null);
			type = json.optInt("type");
			gameUid = json.optString("gameuid", null);
			sessionToken = json.optString("token", null);
			nickName = json.optString("nick", null);
			lastLoginTime_ms = json.optLong("last");
			oauthToken = json.optString("otoken", null);
			oauthExpire = json.optInt("oexpire");
			return true;
		} catch (JSONException e) {
			// Only the first parse can throw, so on false no field has changed.
			return false;
		}
	}
}
