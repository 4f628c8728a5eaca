/*
 * Reloads the web view of the activity held by its PackageChangeReceiver, so the J-point list is
 * fetched again.
 */
package com.ralradex.paysdk;

/**
 * 目标应用安装后刷新J点列表页
 */
final class PackageChangedRunnable implements Runnable {
	final PackageChangeReceiver receiver;

	PackageChangedRunnable(PackageChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.activity.webView.reload();
	}
}
