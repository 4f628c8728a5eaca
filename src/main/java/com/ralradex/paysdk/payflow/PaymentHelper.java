/*
 * Entry point for web and wallet payments, plus helpers for signing and package unzipping. init
 * stores the context that promptRunnable later reads and starts the SDK service. showPayView
 * chooses between the wallet item dialog, a payment-type choice dialog and the web payment page,
 * based on JodoConfig flags and role level. showOtherPayment validates, trims and signs the order,
 * then builds the pay URL. unzipObbPackage locates a package file on external storage, unzips it
 * on a worker thread and reports through a Handler, while md5Hex supplies the sign for both the
 * pay URL and the undelivered-order query.
 */
package com.ralradex.paysdk.payflow;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralradex.paysdk.InitSDKService;
import com.ralradex.paysdk.JodoPayviewActivity;
import com.ralradex.paysdk.JodoWebviewActivity;
import com.ralradex.paysdk.RoleLoadedService;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.auth.UrlProvider;
import com.ralradex.paysdk.config.JodoConfig;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.interfaces.SingleGameInitCallbackListener;
import com.ralradex.paysdk.model.ChannelItem;
import com.ralradex.paysdk.model.FingerInfo;
import com.ralradex.paysdk.util.ResourceUtils;
import com.ralradex.paysdk.wallet.GooglePayActivity;
import com.ralradex.paysdk.wallet.WalletItemLoader;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * Web支付的统一入口<br>
 * 同时包含Web支付的一些辅助工具功能
 * 
 * 
 */
public final class PaymentHelper {

	/**
	 * Lowercase hex digits indexed by nibble value, used by toHex.
	 */
	private static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * Relative directories that findObbFile appends to the external storage root, followed by the
	 * package name.
	 */
	private static final String OBB_PATH = File.separator + "Android"
			+ File.separator + "obb" + File.separator;
	private static final String TEST_ZIP_PATH = File.separator
			+ "JODO_PAYSDK_TEST" + File.separator;
	/**
	 * A single shared instance; it reads appContext, so init must run before it is executed.
	 */
	public final static Runnable promptRunnable = new RatingPromptRunnable();
	/**
	 * Set only by init; null until then.
	 */
	static Context appContext = null;

	/**
	 * Writes two lowercase digits per byte, high nibble first. Masking with 0xf0 before the
	 * unsigned shift avoids sign extension: byte 0xA3 (-93) gives 0xA0 >>> 4 = 10, which is 'a',
	 * then 0x3 gives '3'.
	 */
	private static String toHex(byte bytes[]) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[bytes[i] & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * Joins the arguments in order, skipping null and any value equal to "null" ignoring case, so
	 * ("a", "NULL", "b") hashes "ab". It hashes the text's bytes in the platform default charset
	 * with MD5 and keeps hex characters 8 to 23 of the 32, which gives a 16-character sign.
	 */
	public static String md5Hex(String... args) {
		final StringBuilder sb = new StringBuilder();
		for (String s : args) {
			if (s != null && !"null".equalsIgnoreCase(s))
				sb.append(s);
		}
		String text = sb.toString();
		MessageDigest digest = newMd5Digest();
		digest.update(text.getBytes());
		return toHex(digest.digest()).substring(8, 24);
	}

	/**
	 * Returns null if MD5 cannot be obtained, since the exception is swallowed.
	 */
	private static MessageDigest newMd5Digest() {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// shall never happen
		}
		return digest;
	}

	/**
	 * 初始化SDK，操作在后台service中进行
	 * 
	 * @param context
	 *            Activity对象
	 */
	public static void init(Context context) {
		// Kept for RatingPromptRunnable, which reads appContext when it runs.
		appContext = context;
		InitManager.instance.initialize(context);
		InitSDKService.call(context);
	}

	/**
	 * 
	 * 查询服务器当前玩家下还有哪些单未发货，并给出进行补单的清单回调。
	 * 
	 * @param context
	 *            上下文Activity对象
	 * @param singleGameInitCallbackListener
	 *            回调监听器
	 */
	public static void fetchUndeliveredOrders(Context context,
			SingleGameInitCallbackListener singleGameInitCallbackListener) {
		String cpId = ManifestConfig.instance.getCpId();
		String gameId = ManifestConfig.instance.getGameId();
		JodoAccount account = JodoAccountManager.getInstance(context)
				.getCurrentAccount();
		String gameUid = account.getGameUid();
		String sessionToken = account.getSessionToken();
		// The four values are joined with + before the call, so a null among them becomes the text
		// "null" inside the single argument and is not skipped by md5Hex's per-argument filter.
		String psw = md5Hex(cpId + gameId + gameUid + sessionToken);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("cpid", cpId));
		pairs.add(new BasicNameValuePair("gameid", gameId));
		pairs.add(new BasicNameValuePair("gameuid", gameUid));
		pairs.add(new BasicNameValuePair("sessiontoken", sessionToken));
		pairs.add(new BasicNameValuePair("sign", psw));
		StringBuilder sb = new StringBuilder();
		sb.append(UrlProvider.getBaseUrl(context));
		sb.append("danji/listcpay");
		// The request runs on its own thread, and the listener is called from that thread rather
		// than the caller's.
		UndeliveredOrdersThread undeliveredOrdersThread = new UndeliveredOrdersThread(
				context, sb.toString(), pairs, singleGameInitCallbackListener);
		undeliveredOrdersThread.start();
	}

	/**
	 * 接入方在进入游戏初始化，或者角色创建，数据加载完成进入游戏后，主动调用此接口上报一次数据
	 * 
	 * @param context
	 *            上下文Activity对象
	 * @param uid
	 *            玩家账号
	 * @param serverId
	 *            游戏内服务器ID
	 * @param serverName
	 *            游戏内服务器名称
	 * @param roleName
	 *            游戏内角色名称
	 * @param roleLevel
	 *            游戏内角色等级
	 */
	public static void callRoleLoaded(Context context, String uid,
			String serverId, String serverName, String roleName, int roleLevel) {
		RoleLoadedService.call(context, uid, serverId, serverName, roleName,
				roleLevel);
	}

	/**
	 * 
	 * 
	 * <p>
	 * 请求充值接口
	 * </p>
	 * 
	 * @param context
	 *            上下文Activity对象
	 * @param uid
	 *            玩家账号
	 * @param serverId
	 *            游戏内服务器ID
	 * @param serverName
	 *            游戏内服务器名称
	 * @param roleName
	 *            游戏内角色名称
	 * @param roleLevel
	 *            游戏内角色等级
	 * @param price
	 *            充值金额
	 * @param priceFixed
	 *            游戏内充值金额是否固定
	 * @param ext
	 *            CP自定义透传参数
	 * @param cpOrderId
	 *            游戏内订单编号
	 * @param productName
	 *            商品描述
	 * @param token
	 *            token
	 */
	public static void showPayView(final Context context, String uid,
			String serverId, String serverName,
			final String roleName, final int roleLevel, int price,
			boolean priceFixed, String ext, String cpOrderId,
			String productName, String token) {
		Log.d("jodo", "enter showpayview");
		// For this one cp id, a random UUID is appended after ",,,", so each call sends a distinct
		// order id even for the same game order.
		if ("efun".equals(ManifestConfig.instance.getCpId())) {
			cpOrderId = cpOrderId + ",,," + UUID.randomUUID();
		}
		// If the wallet base flag is on and the role level is below the configured level, the
		// wallet dialog opens directly. With a setting of 10, role level 5 takes this branch and
		// 12 falls to the else branch; if the dialog throws, the web payment page is shown
		// instead.
		if (JodoConfig.getInstance().getenableGoogleWalletBase(context)
				&& roleLevel < JodoConfig.getInstance()
						.getenableGoogleWalletRoleLevel(context)) {
			Log.d("jodo",
					"if JodoConfig.getInstance().getenableGoogleWalletBase():"
							+ JodoConfig.getInstance()
									.getenableGoogleWalletBase(context)
							+ ", JodoConfig.getInstance().getenableGoogleWalletRoleLevel():"
							+ JodoConfig.getInstance()
									.getenableGoogleWalletRoleLevel(context));
			try {
				showGoogleWalletDialog(context, uid, serverId, serverName,
						roleName, roleLevel, price, priceFixed, ext, cpOrderId,
						productName, token);
			} catch (Exception e) {
				e.printStackTrace();
				showOtherPayment(context, uid, serverId, serverName, roleName,
						roleLevel, price, priceFixed, ext, cpOrderId,
						productName, token);
			}
		} else {
			Log.d("jodo",
					"else JodoConfig.getInstance().getenableGoogleWalletBase():"
							+ JodoConfig.getInstance()
									.getenableGoogleWalletBase(context)
							+ ", JodoConfig.getInstance().getenableGoogleWalletRoleLevel():"
							+ JodoConfig.getInstance()
									.getenableGoogleWalletRoleLevel(context));
			// Exceptions in this branch are only printed, and no fallback payment is shown.
			try {
				// 如果打开了GoogleWallet总开关，且打开了Google钱包选择器，则弹出选择框由用户选择
				if (JodoConfig.getInstance()
						.getenableGoogleWalletBase(context)
						&& JodoConfig.getInstance().getenableGoogleWalletSelector(context)) {
					Log.d("jodo",
							"true true JodoConfig.getInstance().getenableGoogleWalletBase():"
									+ JodoConfig.getInstance()
											.getenableGoogleWalletBase(context)
									+ ", JodoConfig.getInstance().getenableGoogleWalletRoleLevel():"
									+ JodoConfig.getInstance()
											.getenableGoogleWalletRoleLevel(
													context));
					// builder.show() does not block, so each button listener is given all the
					// order fields it needs.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle(ResourceUtils.getString(context,
							"jodoplay_select_payment_type", ""));
					builder.setPositiveButton("Google Wallet",
							new ConfirmClickListener(context, uid, serverId,
									serverName, roleName, roleLevel, price,
									priceFixed, ext, cpOrderId, productName,
									token));
					builder.setNegativeButton(
							ResourceUtils.getString(context,
									"jodoplay_other_payments", ""),
							new FallbackClickListener(context, uid, serverId,
									serverName, roleName, roleLevel, price,
									priceFixed, ext, cpOrderId, productName,
									token));
					builder.show();
				} else {
					// 调用其他支付
					Log.d("jodo",
							"not all true JodoConfig.getInstance().getenableGoogleWalletBase():"
									+ JodoConfig.getInstance()
											.getenableGoogleWalletBase(context)
									+ ", JodoConfig.getInstance().getenableGoogleWalletRoleLevel():"
									+ JodoConfig.getInstance()
											.getenableGoogleWalletRoleLevel(
													context));
					showOtherPayment(context, uid, serverId, serverName,
							roleName, roleLevel, price, priceFixed, ext,
							cpOrderId, productName, token);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * <p>
	 * 解压OBB包到指定路径接口
	 * </p>
	 * 异步方法，不阻塞当前调用的线程<br>
	 * SDK请求的obb文件，检测存放在OBB_PATH+PACKAGENAME下<br>
	 * 结果通过handler回调（what为201），arg1为：<br>
	 * 1:文件不存在<br>
	 * 2:解压路径错误<br>
	 * 99:未知错误<br>
	 * 
	 * @param context
	 *            上下文Activity对象
	 * @param path
	 *            完整的解压路径 例如：/data/user/0/com.example.testjpoint/files/
	 * @param overwrite
	 *            交给解压线程的覆盖标志
	 * @param handler
	 *            解压结果的回调
	 * 
	 */
	public static void unzipObbPackage(final Context context,
			final String path, final boolean overwrite, final Handler handler) {
		// Any exception in this synchronous part, including a null path, is reported as code 99;
		// exceptions inside the worker thread are not caught here.
		try {
			Log.d("jodo unzip", "enter");
			String realpath = null;
			// Makes sure the target ends with a separator, so .../files becomes .../files/.
			if (path.endsWith(File.separator)) {
				realpath = path;
			} else {
				realpath = path + File.separator;
			}
			String zipFile = findObbFile(context);
			Log.d("jodo unzip", "zipFile: " + zipFile);
			// 没找到包体
			if (zipFile == null) {
				handler.sendMessage(handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 1, 0));
				Log.d("jodo unzip", "return: 1");
				return;
			} else {
				// The target directory must already exist; it is not created here, and a missing
				// or non-directory path is reported as code 2.
				File f = new File(realpath);
				if (!f.exists() || !f.isDirectory()) {
					// 解压路径错误
					handler.sendMessage(handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 2, 0));
					Log.d("jodo unzip", "return: 2");
					return;
				} else {
					// 解压（耗时）
					Log.d("jodo unzip", "before run");
					// Only this branch defers its result: the method returns at once, and any
					// outcome for this case must come from UnzipRunnable, which is given the
					// handler.
					Thread thread = new Thread(new UnzipRunnable(zipFile,
							realpath, overwrite, handler));
					thread.start();
					Log.d("jodo unzip", "after run");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("jodo unzip", "outer error");
			handler.sendMessage(handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 99, 0));
		}
	}

	private static boolean isBlank(String str) {
		// True for null, empty or whitespace-only strings.
		return str == null || str.trim().length() <= 0;
	}

	/**
	 * Looks first in <external storage>/Android/obb/<package>. After sorting with
	 * FileNameComparator, the first name starting with main. and containing .<package>.obb wins,
	 * such as main.3.com.example.game.obb for package com.example.game. Only if none matches does
	 * it search the test directory.
	 */
	private static String findObbFile(Context context) {
		String root = Environment.getExternalStorageDirectory().toString();
		String path = root + OBB_PATH + context.getPackageName();
		File dir = new File(path);
		if (dir.isDirectory() && dir.exists()) {
			// 排序后取第一个匹配的obb文件
			FileNameComparator fileNameComparator = new FileNameComparator();
			List<File> files = new ArrayList<File>();
			for (File f : dir.listFiles()) {
				files.add(f);
			}
			Collections.sort(files, fileNameComparator);
			for (File f : files) {
				if (f.getName().startsWith("main.")
						&& f.getName().contains("." + context.getPackageName()
								+ ".obb")) {
					return f.getAbsolutePath();
				}
			}
		}
		// 再检查是否有测试zip文件
		root = Environment.getExternalStorageDirectory().toString();
		// The test directory is sorted with FileTimeComparator and its first .zip file is used.
		// Null means neither location had a match, which unzipObbPackage reports as code 1.
		path = root + TEST_ZIP_PATH + context.getPackageName();
		dir = new File(path);
		if (dir.isDirectory() && dir.exists()) {
			// 排序后取第一个zip文件
			FileTimeComparator fileTimeComparator = new FileTimeComparator();
			List<File> files = new ArrayList<File>();
			for (File f : dir.listFiles()) {
				files.add(f);
			}
			Collections.sort(files, fileTimeComparator);
			for (File f : files) {
				if (f.getName().endsWith(".zip")) {
					return f.getAbsolutePath();
				}
			}
		}
		return null;
	}

	static void startGoogleWallet(Context context, String uid,
			String serverId, String serverName, String roleName, int roleLevel,
			int price, boolean priceFixed, String ext, String cpOrderId,
			String productName, String productId, String token) {
		// Blank ext and productName become empty strings and non-blank ones are trimmed. The other
		// fields pass through unchanged, with none of the blank checks showOtherPayment makes.
		GooglePayActivity.start(context, cpOrderId, uid, serverId, serverName,
				roleName, roleLevel, price, priceFixed,
				isBlank(ext) ? "" : ext.trim(), isBlank(productName) ? ""
						: productName.trim(), productId, token);
	}

	/**
	 * With a positive price, the first configured wallet item whose price equals it starts payment
	 * directly with that item's productId, and no dialog is shown. For example, price 99 with
	 * items at 49 and 99 picks the second. A price of 0 or below, or no matching item, shows a
	 * list of the items' price texts instead.
	 */
	static void showGoogleWalletDialog(final Context context, String uid,
			String serverId, String serverName, String roleName, int roleLevel,
			int price, boolean priceFixed, String ext, String cpOrderId,
			String productName, String token) {
		// 获取支持的Google钱包列表
		String gwItemListJson = JodoConfig.getInstance().getgw_item_list(
				context);
		List<ChannelItem> items = WalletItemLoader.load(context,
				gwItemListJson);
		boolean skipDialog = false;
		if (price > 0) {
			for (ChannelItem c : items) {
				// getPrice() is compared with equals, so the int price is boxed and must match the
				// item's value exactly.
				if (c.getPrice().equals(price)) {
					startGoogleWallet(context, uid, serverId, serverName,
							roleName, roleLevel, c.getPrice(), priceFixed, ext,
							cpOrderId, productName, c.getProductId(), token);
					skipDialog = true;
					break;
				}
			}
		}
		if (!skipDialog) {
			LinearLayout mContentView = new LinearLayout(context);
			mContentView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ListView listView = new ListView(context);
			listView.setFadingEdgeLength(0);
			List<Map<String, String>> wallets = new ArrayList<Map<String, String>>();
			// Rows are built in the same order as items, so row position n corresponds to
			// items.get(n), the same list given to ChannelItemClickListener.
			for (ChannelItem g : items) {
				Map<String, String> listItem = new HashMap<String, String>();
				listItem.put("price", g.getPriceText());
				wallets.add(listItem);
			}
			ListAdapter listAdapter = new SimpleAdapter(
					context,
					wallets,
					ResourceUtils.getResourceId(context, "layout",
							"jodoplay_gwallet_dialog_item"),
					new String[] { "price" },
					new int[] { ResourceUtils.getResourceId(context, "id",
							"jodoplay_gwallet_dialog_item_text") });
			listView.setAdapter(listAdapter);
			mContentView.addView(listView);
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setTitle(
							ResourceUtils.getResourceId(context, "string",
									"jodoplay_select_payment_price"))
					.setView(mContentView)
					.setNegativeButton(
							ResourceUtils.getResourceId(context, "string",
									"jodoplay_cancel"),
							new CancelClickListener()).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// The listener receives the dialog, the items and the order fields, but not price.
			listView.setOnItemClickListener(new ChannelItemClickListener(items,
					context, uid, serverId, serverName, roleName, roleLevel,
					priceFixed, ext, cpOrderId, productName, token, dialog));
		}
	}

	static void showOtherPayment(Context context, String uid, String serverId,
			String serverName, String roleName, int roleLevel,
			int price, boolean priceFixed, String ext, String cpOrderId,
			String productName, String token) {
		// Every check below only logs and returns, so the caller gets no callback when parameters
		// are missing.
		if (null == context) {
			Log.e(JodoConfig.getInstance().getTAG(), "Context 为NULL");
			return;
		}
		String url = UrlProvider.getPayUrl(context);
		// uid, serverId, serverName, roleName and cpOrderId must be non-blank; token is checked
		// separately after these are trimmed.
		if (isBlank(uid) || isBlank(serverId) || isBlank(serverName)
				|| isBlank(roleName) || isBlank(cpOrderId)) {
			Log.e(JodoConfig.getInstance().getTAG(), "用户充值参数 部分为空");
			return;
		}
		uid = uid.trim();
		serverId = serverId.trim();
		serverName = serverName.trim();
		roleName = roleName.trim();
		cpOrderId = cpOrderId.trim();
		if (isBlank(token)) {
			Log.e(JodoConfig.getInstance().getTAG(), "token 为NULL");
			return;
		}
		token = token.trim();
		// Blank optional fields become empty strings and are sent as empty ext= and productName=
		// values.
		ext = isBlank(ext) ? "" : ext.trim();
		productName = isBlank(productName) ? "" : productName.trim();
		String uuid = "";
		String imei = "";
		// If the device fingerprint cannot be read, uuid and imei stay empty and payment continues
		// without them.
		try {
			FingerInfo fingerInfo = FingerInfo.getFinger(context);
			uuid = fingerInfo.getUid();
			imei = fingerInfo.getImei();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String encodedUid = URLEncoder.encode(uid, "UTF-8");
			String encodedServerName = URLEncoder.encode(serverName, "UTF-8");
			String encodedRoleName = URLEncoder.encode(roleName, "UTF-8");
			String encodedExt = isBlank(ext) ? "" : URLEncoder.encode(ext,
					"UTF-8");
			String encodedProductName = isBlank(productName) ? ""
					: URLEncoder.encode(productName, "UTF-8");
			String packageName = context.getPackageName();
			// The sign covers the trimmed, unencoded values in this fixed order, with roleLevel,
			// price and priceFixed as text. Changing the order or a value's formatting changes
			// psw. productName is sent in the URL but is not part of the sign.
			String psw = md5Hex(ManifestConfig.instance.getCpId(),
					ManifestConfig.instance.getGameId(),
					ManifestConfig.instance.getChannel(), uid, serverId,
					serverName, roleName, String.valueOf(roleLevel),
					String.valueOf(price), Boolean.toString(priceFixed), ext,
					cpOrderId, token, packageName, uuid, imei);
			// uid, serverid, servername, rolename, ext, cporderid, token and productName are
			// URL-encoded as UTF-8, while cpid, gameid, channel, pn, puid and imei go in as they
			// are. For price 600 and priceFixed true, the query contains
			// price=600&priceFixed=true.
			url = url + "?cpid=" + ManifestConfig.instance.getCpId() + "&"
					+ "gameid=" + ManifestConfig.instance.getGameId() + "&"
					+ "channel=" + ManifestConfig.instance.getChannel() + "&"
					+ "uid=" + encodedUid + "&" + "serverid=" + URLEncoder.encode(serverId, "UTF-8") + "&"
					+ "servername=" + encodedServerName + "&" + "rolename="
					+ encodedRoleName + "&" + "rolelevel=" + roleLevel + "&"
					+ "psw=" + psw + "&" + "price=" + price + "&"
					+ "priceFixed=" + Boolean.toString(priceFixed) + "&"
					+ "ext=" + encodedExt + "&" + "cporderid=" + URLEncoder.encode(cpOrderId, "UTF-8")
					+ "&" + "token=" + URLEncoder.encode(token, "UTF-8") + "&" + "pn=" + packageName + "&"
					+ "puid=" + uuid + "&" + "imei=" + imei + "&"
					+ "productName=" + encodedProductName;
			// innerPayview picks the page: 0 opens JodoPayviewActivity, 1 opens
			// JodoWebviewActivity with request code 3841 and a WebviewCloseListener holding the
			// order fields, and any other value opens nothing.
			switch (JodoConfig.getInstance().getinnerPayview(context)) {
			case 0:
				// 自定义支付界面
				JodoPayviewActivity.show(context, url, cpOrderId, uid,
						serverId, serverName, roleName, roleLevel, price,
						priceFixed, ext, productName, token);
				break;
			case 1:
				// 内PAYSDK的Webview
				JodoWebviewActivity.loadUrl(context, url,
						3841, true,
						new WebviewCloseListener(context, cpOrderId, uid,
								serverId, serverName, roleName, roleLevel,
								price, priceFixed, ext, productName, token));
				break;
			default:

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
