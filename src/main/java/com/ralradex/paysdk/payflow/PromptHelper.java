/*
 * Shows a two-button rating dialog only when all three prefs checks pass. The launch count and
 * first-launch time come from the same file that InitManager writes. Either button marks the
 * prompt as answered, and only the positive button also opens the app's store page.
 */
package com.ralradex.paysdk.payflow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ralradex.paysdk.util.ResourceUtils;

/**
 * Asks for a rating once the first launch is the given days old and the launches reach the given
 * count; once answered, it does not ask again.
 */
final class PromptHelper
{
    static final String PREFS = "jodoplay_rating";
    static final String LAUNCHES = "launches";
    static final String FIRST_LAUNCH = "first_launch";
    static final String ANSWERED = "answered";

    static void showPrompt(final Context context, int days, int launches)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // For example, with days 3 and launches 7 and a first launch at T, the prompt needs at
        // least 7 launches and a current time of T + 259,200,000 ms or later. A missing
        // first-launch time reads as 0, so the day check then passes at once.
        if (prefs.getBoolean(ANSWERED, false) || prefs.getInt(LAUNCHES, 0) < launches
                || System.currentTimeMillis() < prefs.getLong(FIRST_LAUNCH, 0) + days * 24L * 60 * 60 * 1000) {
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Marked before any action, so future prompts stay suppressed even if starting the
                // store activity throws.
                prefs.edit().putBoolean(ANSWERED, true).commit();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        };
        // Needs a context that can host a dialog, such as an Activity. The texts are string
        // resources looked up by name, falling back to empty. Dismissing with back calls neither
        // button, so the prompt can appear again.
        new AlertDialog.Builder(context)
                .setTitle(ResourceUtils.getString(context, "jodoplay_rate_title", ""))
                .setMessage(ResourceUtils.getString(context, "jodoplay_rate_message", ""))
                .setPositiveButton(ResourceUtils.getString(context, "jodoplay_rate_now", ""), answer)
                .setNegativeButton(ResourceUtils.getString(context, "jodoplay_rate_never", ""), answer)
                .show();
    }
}
