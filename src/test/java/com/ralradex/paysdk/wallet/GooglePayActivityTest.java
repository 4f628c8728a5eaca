/*
 * Robolectric tests of the Google Wallet pay path started from a game activity. Setup writes
 * meta-data that turns the wallet on with a role level of 10 and lists one product for price 100,
 * then logs in through TestServer. pay() calls showPayView and returns the activity the SDK
 * started, or null. A listed price starts GooglePayActivity at once with the product id at index 7
 * of the "order" extra. An unlisted price first shows a price list, and choosing from it starts
 * the activity.
 */
package com.ralradex.paysdk.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvozo.bweclient.Bweclient;
import com.ralradex.paysdk.JodoPlaySDKManager;
import com.ralradex.paysdk.TestServer;
import com.ralradex.paysdk.model.JodoPayInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GooglePayActivityTest {

	private Activity game;
	/**
	 * Each pay callback is stored here as "cporderid code msg".
	 */
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Bweclient.class).setup().get();
		// The meta-data is written into the package info that Robolectric keeps for this package,
		// so the SDK finds these keys when it reads the application meta-data.
		Bundle meta = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData;
		meta.putBoolean("enableGoogleWalletBase", true);
		meta.putInt("enableGoogleWalletRoleLevel", 10);
		meta.putString("gw_item_list", "[{\"price\":100,\"productId\":\"gems100\",\"priceText\":\"$0.99\"}]");
		TestServer.setUp(game);
		TestServer.login(game);
	}

	/** Pays at role level 3, below the wallet's level: returns the activity started. */
	private Intent pay(int price) {
		JodoPayInfo info = new JodoPayInfo();
		info.setServerid("s1");
		info.setServername("server");
		info.setRolename("role");
		info.setRolelevel(3);
		info.setPrice(price);
		info.setCporderid("cp" + price);
		JodoPlaySDKManager.showPayView(game, info, (cporderid, code, msg) -> results.add(cporderid + " " + code + " " + msg));
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void listedPriceBuysItsProductAndUnpaidReachesTheListener() {
		Intent intent = pay(100);
		assertEquals("gems100", intent.getStringArrayExtra("order")[7]);
		Robolectric.buildActivity(GooglePayActivity.class, intent).create();
		assertEquals("cp100 7 paid failed", results.get(0));
	}

	@Test
	public void unlistedPriceShowsThePriceList() {
		// Price 300 is not in gw_item_list, so no activity starts; the SDK shows a dialog instead.
		assertNull(pay(300));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		// Each list item is a map whose "price" entry is the item's priceText, so the row shows
		// "$0.99".
		assertEquals("{price=$0.99}", list.getAdapter().getItem(0).toString());
		// Clicking row 0 must close the dialog and start the pay activity for the chosen product.
		shadowOf(list).performItemClick(0);
		assertFalse(dialog.isShowing());
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The order keeps the caller's cporderid (cp300) at index 0, while index 7 carries the
		// chosen product, gems100.
		assertEquals("cp300 gems100", intent.getStringArrayExtra("order")[0] + " " + intent.getStringArrayExtra("order")[7]);
	}
}
