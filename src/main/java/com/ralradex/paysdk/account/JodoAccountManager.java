/*
 * Keeps the saved accounts and the current one in a single app-wide instance, and writes the whole
 * set to PersistentCache after each change. Accounts are kept newest first and matched by cache
 * key; the current account is stored only as its key and looked up in the list again on load.
 */
package com.ralradex.paysdk.account;

import android.content.Context;

import com.ralradex.paysdk.cache.Cacheable;
import com.ralradex.paysdk.cache.PersistentCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存过的帐号和当前帐号，存放在 PersistentCache（p.dt）中
 */
public final class JodoAccountManager implements Cacheable {

	private static JodoAccountManager instance = null;

	private final PersistentCache cache;
	private final List<JodoAccount> accounts = new ArrayList<JodoAccount>();
	private JodoAccount currentAccount = null;

	private JodoAccountManager(Context context) {
		this.cache = new PersistentCache(context);
		cache.restore(this);
	}

	public static synchronized JodoAccountManager getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context stops the singleton from holding on to the calling
			// activity.
			instance = new JodoAccountManager(context.getApplicationContext());
		}
		return instance;
	}

	public JodoAccount getCurrentAccount() {
		return currentAccount;
	}

	public void setCurrentAccount(JodoAccount account) {
		currentAccount = account;
		cache.put(this);
	}

	/** 同一帐号覆盖旧的记录，最近保存的排在最前 */
	public void saveAccount(JodoAccount account) {
		// Example: with [B, A], saving a new A drops the old A and gives [A, B].
		JodoAccount old = find(account.getCacheKey());
		if (old != null) {
			accounts.remove(old);
		}
		accounts.add(0, account);
		cache.put(this);
	}

	public JodoAccount getAccountByLoginName(String loginName) {
		// A throwaway type-0 account builds the key, so only password accounts match.
		return find(new JodoAccount(loginName, null).getCacheKey());
	}

	public JodoAccount getAccountByOauthId(String oauthId) {
		for (JodoAccount account : accounts) {
			// Any non-zero type counts as OAuth here.
			if (account.getType() != 0 && account.getLoginName().equals(oauthId)) {
				return account;
			}
		}
		return null;
	}

	/** 帐号密码登录过的帐号，供登录界面的帐号列表使用 */
	public List<JodoAccount> getAccounts() {
		// A new list is returned on each call, so changing it does not touch the stored accounts.
		List<JodoAccount> list = new ArrayList<JodoAccount>();
		for (JodoAccount account : accounts) {
			if (account.getType() == 0) {
				list.add(account);
			}
		}
		return list;
	}

	private JodoAccount find(String cacheKey) {
		for (JodoAccount account : accounts) {
			if (account.getCacheKey().equals(cacheKey)) {
				return account;
			}
		}
		return null;
	}

	@Override
	public String getCacheKey() {
		return "accounts";
	}

	@Override
	public String serialize() {
		try {
			JSONArray list = new JSONArray();
			for (JodoAccount account : accounts) {
				// Each entry is nested as a JSON string, not as an object, which is the form
				// deserialize reads back.
				list.put(account.serialize());
			}
			return new JSONObject().put("list", list)
					.put("current", currentAccount == null ? null : currentAccount.getCacheKey()).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public boolean deserialize(String jsonStr) {
		try {
			JSONObject root = new JSONObject(jsonStr);
			JSONArray list = root.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				// All fields come from the stored text, so the constructor arguments do not
				// matter.
				JodoAccount account = new JodoAccount(null, null);
				account.deserialize(list.getString(i));
				accounts.add(account);
			}
			// Without a current key optString gives the empty string, which no account_ key
			// equals, so the current account stays null.
			currentAccount = find(root.optString("current"));
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
