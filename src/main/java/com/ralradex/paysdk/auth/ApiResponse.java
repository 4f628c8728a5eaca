/*
 * Parses a server reply into its status code, message and data object.
 */
package com.ralradex.paysdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器应答：{"state":{"code":..,"msg":..},"data":{..}}
 */
public final class ApiResponse {

	private final Status status;
	private final JSONObject data;

	private ApiResponse(Status status, JSONObject data) {
		this.status = status;
		this.data = data;
	}

	public static ApiResponse parse(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		// A missing state object or code throws JSONException; msg falls back to the empty string
		// and a missing data object to null.
		JSONObject state = root.getJSONObject("state");
		return new ApiResponse(new Status(state.getInt("code"), state.optString("msg")), root.optJSONObject("data"));
	}

	public Status getStatus() {
		return status;
	}

	public JSONObject getData() {
		return data;
	}

	/**
	 * Code and message from the state object; RoleLoadedService treats code 0 as success.
	 */
	public static final class Status {
		private final int code;
		private final String message;

		Status(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}
}
