package com.ralradex.paysdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * p.dt 文件与 uinfo 头的编码：Base64
 */
public final class Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String encode(String text, String charset) {
		return encode(text.getBytes(Charset.forName(charset)));
	}

	public static String decode(String data, String charset) {
		return new String(Base64.decode(data, Base64.NO_WRAP), Charset.forName(charset));
	}
}
