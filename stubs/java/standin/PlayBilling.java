// Stand-in for the Google Play billing service that the Google Wallet pay path buys products through.
// It answers every purchase unpaid; only test code may put a billing service that pays in its place.
package standin;

import android.content.Context;
import android.util.Log;

public class PlayBilling {
	public static PlayBilling service = new PlayBilling();

	/** Buys productId for the order named in payload; returns the purchase data, or null when not paid. */
	public String purchase(Context context, String productId, String payload) {
		Log.i("PlayBilling", context.getPackageName() + " buys " + productId + " for " + payload + ": not paid");
		return null;
	}
}
