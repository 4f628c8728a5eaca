/*
 * Shows the splash layout for 1.5 seconds of unpaused time, then starts splash_evvozo and
 * finishes. A background thread counts the time in 100 ms steps and adds a step only while the
 * activity is not paused. The menu key ends the wait early, and the back key kills the process.
 * Lifecycle events are forwarded to JodoPlaySDKManager.
 */
package com.evvozo.bweclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.fairyland.romance.jd.R;
import com.ralradex.paysdk.JodoPlaySDKManager;

public class splash_jodo extends Activity{

    private Context c;
    /**
     * Total wait in milliseconds. With 100 ms steps, 1500 means 15 counted ticks.
     */
    private long m_dwSplashTime = 1500;
    /**
     * Written on the UI thread and read by the timer thread. volatile makes each write visible to
     * the other thread.
     */
    private volatile boolean m_bPaused = false;
    private volatile boolean m_bSplashActive = true;
    private Thread m_tSplashTimer;
    private static splash_jodo s_instance;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_jodo);
        c = this;
        s_instance=this;
        m_tSplashTimer = new Thread () {
            public void run () {
                try {
                    long ms = 0;
                    // Paused time is not counted. For example, a 3 s pause partway through
                    // stretches the wall-clock wait from about 1.5 s to about 4.5 s.
                    while (m_bSplashActive && (ms < m_dwSplashTime)) {                       
                        sleep(100);
                        if (!m_bPaused) {
                            ms += 100;
                        }
                    }
                    Intent intent = new Intent(c, splash_evvozo.class);
                    startActivity(intent);
                }
                catch (Exception e) {
                    Log.e ("Splash", e.getMessage ());
                }
                finally {
                    // Runs in both cases, so the splash always closes itself once the thread ends.
                    finish ();
                }
            }
        };
        m_tSplashTimer.start ();
        JodoPlaySDKManager.onCreate(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause ();
        m_bPaused = true;
        JodoPlaySDKManager.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume ();
        m_bPaused = false;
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
        // Stops the timer thread when the splash is destroyed, so it does not go on to start the
        // next activity.
        m_tSplashTimer.interrupt();
        JodoPlaySDKManager.onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        super.onKeyDown (keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The loop sees this at its next 100 ms tick, exits, and starts the next activity
                // early.
                m_bSplashActive = false;
                break;

            case KeyEvent.KEYCODE_BACK:
                // Kills the process at once, so no further lifecycle callbacks run.
                android.os.Process.killProcess (android.os.Process.myPid ());
                break;
        }

        // Returns true for every key, which reports each key as handled.
        return true;
    }
}
