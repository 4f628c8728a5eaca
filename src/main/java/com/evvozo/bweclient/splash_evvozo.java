/*
 * Shows the splash layout for 1.5 seconds, then opens the main Bweclient screen and closes itself,
 * forwarding each lifecycle callback to JodoPlaySDKManager along the way.
 */
package com.evvozo.bweclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fairyland.romance.jd.R;
import com.ralradex.paysdk.JodoPlaySDKManager;

public class splash_evvozo extends Activity{

    private long m_dwSplashTime = 1500;
    private Handler m_hSplash = new Handler();
    /**
     * Starts the main screen and finishes the splash, so Back from the main screen does not return
     * here.
     */
    private Runnable m_rNext = new Runnable() {
        public void run() {
            startActivity(new Intent(splash_evvozo.this, Bweclient.class));
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_evvozo);
        m_hSplash.postDelayed(m_rNext, m_dwSplashTime);
        JodoPlaySDKManager.onCreate(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        JodoPlaySDKManager.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        JodoPlaySDKManager.onResume(this);
    }

    public void onStart(){
        super.onStart();
        JodoPlaySDKManager.onStart(this);
    }

    public void onStop(){
        super.onStop();
        JodoPlaySDKManager.onStop(this);
    }

    public void onDestroy(){
        super.onDestroy();
        // Removing the pending runnable means a splash destroyed before the 1500 ms delay ends
        // never starts the main screen afterwards.
        m_hSplash.removeCallbacks(m_rNext);
        JodoPlaySDKManager.onDestroy(this);
    }
}
