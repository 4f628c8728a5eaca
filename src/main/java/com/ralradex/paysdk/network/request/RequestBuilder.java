/*
 * Performs one blocking form POST each time build is called. create copies the shared
 * HeaderManager headers and any extra headers into the builder, and the two setters switch signing
 * and gzip on or off. build then assembles url-encoded pairs, writes them and reads the whole
 * reply as text. Any IOException is printed and returned as an empty string, so callers see a
 * failure only as "". Because it blocks on network I/O, Android will not let it run on the main
 * thread.
 */
package com.ralradex.paysdk.network.request;

import android.content.Context;

import com.ralradex.paysdk.cache.HeaderManager;
import com.ralradex.paysdk.payflow.PaymentHelper;
import com.ralradex.paysdk.util.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * SDK 唯一的 HTTP 通道：带上 HeaderManager 的请求头，同步 POST 表单参数，返回应答内容（失败为空串）
 */
public final class RequestBuilder {

	private final String url;
	/**
	 * A raw list of NameValuePair; build casts each element, so any other element type throws
	 * ClassCastException.
	 */
	private final List params;
	private final List headers = new ArrayList();
	private boolean signRequired = false;
	private boolean compressed = false;

	private RequestBuilder(String url, List params) {
		this.url = url;
		this.params = params;
	}

	public static RequestBuilder create(Context context, String url, List params, List extraHeaders) {
		RequestBuilder builder = new RequestBuilder(url, params);
		// HeaderManager headers come first and extra headers follow; for a repeated name,
		// setRequestProperty keeps the last value set.
		builder.headers.addAll(HeaderManager.instance.getHeaders());
		if (extraHeaders != null) {
			builder.headers.addAll(extraHeaders);
		}
		return builder;
	}

	/** 追加 sign 参数：全部参数值的 md5Hex */
	public RequestBuilder setSignRequired(boolean signRequired) {
		this.signRequired = signRequired;
		return this;
	}

	/** 请求体用 gzip 压缩 */
	public RequestBuilder setCompressed(boolean compressed) {
		this.compressed = compressed;
		return this;
	}

	public String build() {
		// Copied, so adding sign leaves the caller's list unchanged, and repeated builds do not
		// add up sign pairs.
		List pairs = new ArrayList(params);
		if (signRequired) {
			// Only values are signed, in list order and without names: for params a=1 and b=2,
			// sign is md5Hex of {"1","2"}.
			String[] values = new String[params.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = ((NameValuePair) params.get(i)).getValue();
			}
			pairs.add(new BasicNameValuePair("sign", PaymentHelper.md5Hex(values)));
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Object p : pairs) {
				NameValuePair pair = (NameValuePair) p;
				// Null values are sent as empty, and the first pair gets no leading '&'; for
				// example, a=1 and b="x&y" give a=1&b=x%26y.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 s to connect and 15 s per read; a timeout throws SocketTimeoutException,
			// an IOException, so the result is "".
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			for (Object h : headers) {
				conn.setRequestProperty(((Header) h).getName(), ((Header) h).getValue());
			}
			// Set after the custom headers, so it overrides any Content-Type among them.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (compressed) {
				conn.setRequestProperty("Content-Encoding", "gzip");
			}
			// With gzip, closing the wrapper writes the trailer; the stream must be closed before
			// reading, or the server gets an incomplete body.
			OutputStream out = compressed ? new GZIPOutputStream(conn.getOutputStream()) : conn.getOutputStream();
			StreamUtils.writeAll(out, form.toString());
			out.close();
			// For an HTTP status of 400 or above, getInputStream throws an IOException, which also
			// ends in "".
			return StreamUtils.readAll(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				// Runs on success and on failure.
				conn.disconnect();
			}
		}
	}
}
