/*
 * Records launch statistics in the rating prefs file and then schedules the rating check on the
 * main thread. Each initialize call counts one launch; the first-launch time is written once and
 * never replaced. The keys are PromptHelper's constants, so both classes read and write the same
 * entries.
 */
package com.ralradex.paysdk.payflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Counts the launches, remembers the first one, and posts the rating prompt on the main thread.
 */
public final class InitManager
{
    public static final InitManager instance = new InitManager();

    public void initialize(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PromptHelper.PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing count reads as 0, so the first call stores 1.
        editor.putInt(PromptHelper.LAUNCHES, prefs.getInt(PromptHelper.LAUNCHES, 0) + 1);
        if (!prefs.contains(PromptHelper.FIRST_LAUNCH)) {
            editor.putLong(PromptHelper.FIRST_LAUNCH, System.currentTimeMillis());
        }
        // commit is synchronous, so the counts are on disk before the check is posted.
        editor.commit();
        // Posted rather than run directly, so it runs after the current main-thread work, even
        // when called from the main thread.
        new Handler(Looper.getMainLooper()).post(PaymentHelper.promptRunnable);
    }
}
