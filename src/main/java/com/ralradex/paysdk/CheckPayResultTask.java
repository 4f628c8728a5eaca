/*
 * Interprets a payment-check server response in one of two ways, chosen by whether the manifest
 * config's ExNet flag is set. Each path reads the JSON "state.code" and maps it to a numeric
 * result. It then does one of three things: it reruns the purchase through GooglePayService, it
 * reports to LoginState when no game uid was given, or it reports success or failure through
 * WalletUtils. All order fields are captured at construction, so the task can run later on another
 * thread.
 */
package com.ralradex.paysdk;

import android.content.Context;
import android.util.Log;

import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.Logger;
import com.ralradex.paysdk.wallet.GooglePayService;
import com.ralradex.paysdk.wallet.WalletUtils;

import org.json.JSONObject;

/**
 * 处理检查支付结果逻辑
 * 
 */
final class CheckPayResultTask implements Runnable {
	final CheckPayResultService service;
	final String resultJson;
	final Context context;
	final String gameUid;
	final String cpOrderId;
	final String uid;
	final String serverId;
	final String serverName;
	final String roleName;
	final int roleLevel;
	final int price;
	final boolean priceFixed;
	final String ext;
	final String productName;
	final String productId;
	final String token;

	CheckPayResultTask(CheckPayResultService checkPayResultService,
			String resultJson, Context mContext, String gameUid,
			String cpOrderId, String uid, String serverId,
			String serverName, String roleName, int roleLevel, int price,
			boolean priceFixed, String ext, String productName,
			String productId, String token) {
		this.service = checkPayResultService;
		this.resultJson = resultJson;
		this.context = mContext;
		this.gameUid = gameUid;
		this.cpOrderId = cpOrderId;
		this.uid = uid;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.price = price;
		this.priceFixed = priceFixed;
		this.ext = ext;
		this.productName = productName;
		this.productId = productId;
		this.token = token;
	}

	@Override
	public final void run() {
		try {
			// This default description stays when the code matches no known case.
			String description = "unknown error";
			// Path for ExNet off: code 0 maps to result 6 (paid), 1000 to 7 (failed), 1006 to 11
			// (already delivered) and anything else to 8.
			if (!ManifestConfig.instance.getExNet()) {
				// The value -1 stays when the response has no state.code, which leads to result 8.
				int statecode = -1;
				String statemsg = "";
				String data_cporderid = null;
				int data_price = -1;
				String data_extra = "";
				try {
					JSONObject recive_response = new JSONObject(resultJson);
					if (recive_response.has("state")) {
						JSONObject state = recive_response
								.getJSONObject("state");
						if (state.has("code")) {
							statecode = state.getInt("code");
							statemsg = state.getString("msg");
							System.out.println("code=" + statecode + ",msg="
									+ statemsg);
						}

					}
					if (recive_response.has("data")) {
						JSONObject data = recive_response
								.getJSONObject("data");
						if (data.has("cporderid"))
							data_cporderid = data.getString("cporderid");
						if (data.has("price"))
							data_price = data.getInt("price");
						if (data.has("ext"))
							data_extra = data.getString("ext");
					}
				} catch (Exception e) {
					// A parse error keeps whatever fields were read before the failure, except
					// ext, which is reset to empty.
					e.printStackTrace();
					data_extra = "";
				}

				int lastResult;
				if (statecode == 0) {
					lastResult = 6;
					description = "paid success";
				} else if (statecode == 1000) {
					// Code 1000 with message "-3" and a game uid reruns the purchase instead of
					// reporting, and the task ends without any callback.
					if (statemsg.equals("-3") && gameUid != null) {
						GooglePayService.retryPayment(
								context, cpOrderId, uid,
								serverId,
								serverName, roleName,
								roleLevel, price,
								priceFixed, ext,
								productName, productId,
								token);
						return;
					}

					lastResult = 7;
					description = "paid failed, reason:" + statemsg;
				} else if (statecode == 1006) { // 已经发货过，不需要重复发货
					lastResult = 11;
					description = "already deliveried before, no need to delivery again, reason:"
							+ statemsg;
				} else {
					lastResult = 8;
				}

				// Without a game uid, the outcome goes to LoginState with the request's own price
				// and ext, not the values from the response.
				if (gameUid == null) {
					LoginState.notifyOrderResult(cpOrderId, lastResult,
							price, ext, description);
					return;
				}

				Log.d(CheckPayResultService.TAG, "check result: " + lastResult);
				// Both paid (6) and already delivered (11) count as success and pass on the
				// response's cporderid, price and ext. A response missing them yields null, -1 and
				// "".
				if (6 == lastResult || 11 == lastResult) {
					WalletUtils
							.onCheckSuccess(data_cporderid, data_price, data_extra, lastResult, description);
				} else {
					WalletUtils.onCheckFailed();
				}
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		// Path for ExNet on: result 5 stays when the code is neither 0 nor 1000 or when parsing
		// fails.
		int lastResult = 5;
		try {
			String description = "unknown error";
			try {
				String data_price = null;
				JSONObject recive_response = new JSONObject(resultJson);
				if (recive_response.has("state")) {
					JSONObject state = recive_response.getJSONObject("state");
					if (state.has("code")) {

						// equals(0) compares boxed objects, so it matches only when the JSON holds
						// the code as an integer; a string "0" falls through to result 5.
						if (state.get("code").equals(0)) { // CHECK PAY SUCCESS
							lastResult = 3;
							description = "paid success";
							if (recive_response.has("data")) {
								JSONObject orderData = recive_response
										.getJSONObject("data");
								if (orderData.has("price")) {
									// getString turns a numeric price into its text form, and that
									// text is what the tracking event receives.
									data_price = orderData.getString("price");
									// AppsFlyer - paysuccess notify
									try {
										Logger.debug("AppsFlyerLib, order_completed BEFORE, price="
												+ data_price);
										// A tracking failure is caught here so it cannot change
										// the payment result.
										AppsflyerService.sendOrderPaySuccessEvent(
												context, data_price);
										Logger.debug("AppsFlyerLib, order_completed AFTER, price="
												+ data_price);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									Logger.debug("server return no price");
								}
							} else {
								Logger.debug("server return no data");
							}
						} else if (state.get("code").equals(1000)) {// CHECK PAY FAILED
							lastResult = 4;
							description = "paid failed";
						} else if (state.get("code").equals(1007) && gameUid != null) {
							GooglePayService.retryPayment(
									CheckPayResultService.mContext,
									cpOrderId, uid, serverId,
									serverName, roleName,
									roleLevel, price, priceFixed,
									ext, productName, productId,
									token);
							return;
						}
					} else {
						Logger.debug("CheckPayResultService: return code not found");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 检查支付结果
			if (gameUid == null) {
				// Without a game uid, LoginState receives only the result code and description.
				LoginState.notifyPayResult(cpOrderId, lastResult, description);
				return;
			}
			Log.d(CheckPayResultService.TAG, "check result: " + lastResult);
			if (3 == lastResult) {
				// Unlike the first path, success here reports the request's own cpOrderId, price and
				// ext.
				WalletUtils.onCheckSuccess(cpOrderId, price, ext, lastResult, description);
			} else {
				WalletUtils.onCheckFailed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
