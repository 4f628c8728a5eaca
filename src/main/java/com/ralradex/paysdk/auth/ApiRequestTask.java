/*
 * Sends one request off the main thread and hands the response code and body to the callback on
 * the main thread. The code is SUCCESS for a non-empty body, NETWORK_ERROR when offline or when
 * the body is empty, and UNKNOWN_ERROR when building the request throws a RuntimeException.
 */
package com.ralradex.paysdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralradex.paysdk.network.request.RequestBuilder;
import com.ralradex.paysdk.util.NetworkUtils;
import com.ralradex.paysdk.util.StringUtils;

import java.util.List;

/**
 * 在后台线程 POST 请求参数，再回到主线程通知结果
 */
public final class ApiRequestTask {

	public static final Integer SUCCESS = 0;
	public static final Integer NETWORK_ERROR = -1;
	public static final Integer UNKNOWN_ERROR = -2;

	private final Context context;
	private final String url;
	private final boolean signRequired;
	private final List params;
	private final ResponseCallback callback;

	public ApiRequestTask(Context context, String url, boolean signRequired, List params, ResponseCallback callback) {
		this.context = context;
		this.url = url;
		this.signRequired = signRequired;
		this.params = params;
		this.callback = callback;
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Integer code;
				String body = null;
				try {
					// Offline, no request is made and the body stays null.
					if (NetworkUtils.isConnected(context)) {
						body = RequestBuilder.create(context, url, params, null).setSignRequired(signRequired).build();
					}
					code = StringUtils.isEmpty(body) ? NETWORK_ERROR : SUCCESS;
				} catch (RuntimeException e) {
					code = UNKNOWN_ERROR;
				}
				final int respCode = code;
				final String respContent = body;
				// Posting to the main looper lets callbacks touch views and start activities.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(respCode, respContent);
					}
				});
			}
		}).start();
	}
}
