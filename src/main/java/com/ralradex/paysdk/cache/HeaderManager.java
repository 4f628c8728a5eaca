/*
 * Builds and holds the HTTP headers sent with SDK requests as one shared instance. buildHeaders
 * must run first. It creates the paysdk header list from the device fingerprint, package name,
 * version code and manifest channel. It then builds a second sharesdk list and hands it to
 * HeaderUtils.sendHeaders. addHeader later replaces or appends single entries in the paysdk list,
 * which getHeaders returns as the live list.
 */
package com.ralradex.paysdk.cache;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralradex.paysdk.config.JodoConfig;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.Codec;
import com.ralradex.paysdk.util.HeaderUtils;
import com.ralradex.paysdk.util.PackageInfoUtils;
import com.ralradex.paysdk.model.FingerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public final class HeaderManager {

	/**
	 * Null until buildHeaders runs; addHeader needs it built first.
	 */
	private List headers = null;
	private List shareHeaders = null;
	
	public static final HeaderManager instance = new HeaderManager();

	private HeaderManager() {
		//do nothing
	}

	public final List getHeaders() {
		return headers;
	}
	
	public final void buildHeaders (Context context) {
		FingerInfo finger = FingerInfo.getFinger(context);
		String uid = finger.getUid();
		String pname = context.getPackageName();
		String vc = "" + PackageInfoUtils.getPackageInfo(context, pname).versionCode;
		// The fingerprint JSON is passed through Codec before being sent as a header value.
		String uinfo = Codec.encode(finger.toJson().getBytes());
		
		String selfvc = finger.getSelfvc();
		
		this.headers = new ArrayList();
		
		headers.add(new BasicHeader("from", "paysdk"));
		headers.add(new BasicHeader("paysdk-uid", uid));
		headers.add(new BasicHeader("paysdk-uinfo", uinfo));
		headers.add(new BasicHeader("paysdk-api-version", JodoConfig.getInstance().getAPI_VERSION()));
		headers.add(new BasicHeader("paysdk-game-pkg", pname));
		// The game version code comes from the fingerprint, while the shell version code comes
		// from the package manager; the game version name is sent empty.
		headers.add(new BasicHeader("paysdk-game-vc", selfvc));
		headers.add(new BasicHeader("paysdk-game-vn", ""));
		headers.add(new BasicHeader("paysdk-shell-pkg", pname));
		headers.add(new BasicHeader("paysdk-shell-vc", vc));
		headers.add(new BasicHeader("paysdk-shell-channel", ManifestConfig.instance.getChannel()));

		//add share headers
		try {
			// Failures from here on are caught and only printed, so the paysdk list above stays
			// built even if the share headers are not.
			FingerInfo finger_s = FingerInfo.getFinger(context);
			String uid_s = finger_s.getUid();
			String pname_s = context.getPackageName();
			String vc_s = "" + PackageInfoUtils.getPackageInfo(context, pname_s).versionCode;
			String vn_s = PackageInfoUtils.getPackageInfo(context, pname_s).versionName;
			String channel_s = ManifestConfig.instance.getChannel();
			
			String uinfo_s = Codec.encode(finger_s.toJson().getBytes());
			String pname_new = context.getPackageName();
			// Defaults used when no package info is found: version code 1 and an empty name.
			int selfvc_new = 1 ;
			String selfvn_new = "" ;
			PackageInfo info = PackageInfoUtils.getPackageInfo( context , pname_new ) ;
			if ( info != null ){
				selfvc_new = info.versionCode ;
				selfvn_new = info.versionName ;
			}
			
			this.shareHeaders = new ArrayList();
			
			shareHeaders.add(new BasicHeader("from", "sharesdk"));
			shareHeaders.add(new BasicHeader("sharesdk-uid", uid_s));
			shareHeaders.add(new BasicHeader("sharesdk-uinfo", uinfo_s));
			shareHeaders.add(new BasicHeader("sharesdk-api-version", JodoConfig.getInstance().getAPI_VERSION()));
			shareHeaders.add(new BasicHeader("sharesdk-game-pkg", pname_new));
			shareHeaders.add(new BasicHeader("sharesdk-game-vc", Integer.toString(selfvc_new)));
			shareHeaders.add(new BasicHeader("sharesdk-game-vn", selfvn_new));
			shareHeaders.add(new BasicHeader("sharesdk-shell-pkg", pname_s));
			shareHeaders.add(new BasicHeader("sharesdk-shell-vc", vc_s));
			shareHeaders.add(new BasicHeader("sharesdk-shell-vn", vn_s));
			shareHeaders.add(new BasicHeader("sharesdk-shell-channel", channel_s));
			// The share headers are only handed on under the name "sharesdk"; getHeaders never
			// returns them.
			HeaderUtils.sendHeaders(context, "sharesdk", shareHeaders );
		} catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Replaces the first header whose name matches exactly, case-sensitive, or appends when none
	 * does. A replaced header moves to the end of the list.
	 */
	public final void addHeader(Header header) {
		Iterator it = headers.iterator();
		while(it.hasNext()){
			Header item = (Header) it.next();
			//找到需要替换的
			if(item.getName().equals(header.getName())){
				//删除该Header
				it.remove();
				break;
			}
		}
		//添加新的Header
		this.headers.add(header);
	}
	
}
