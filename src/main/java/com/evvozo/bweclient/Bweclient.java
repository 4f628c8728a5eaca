/*
 * Runs the game's main Cocos2d-x activity and exposes static helpers that Lua or native code can
 * call for dialogs, network state, storage paths, login and payment. onCreate stores the instance
 * in static fields, and every static helper reads those fields, so none of them works before the
 * first onCreate. Each lifecycle event is also forwarded to JodoPlaySDKManager. A screen-bright
 * wake lock is held while the activity is in front. Login is handed to jodoLaunch, which leaves
 * its result in LoginRet for getLoginRet. Dialog helpers build their UI on the UI thread and send
 * button results back to Lua on the GL thread.
 */
package com.evvozo.bweclient;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fairyland.romance.jd.R;
import com.ralradex.paysdk.JodoPlaySDKManager;
import com.ralradex.paysdk.interfaces.OrderCallbackListener;
import com.ralradex.paysdk.interfaces.RoleLoadedCallbackListener;
import com.ralradex.paysdk.model.JodoPayInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Bweclient extends Cocos2dxActivity {	
    /**
     * Set in onCreate. The static helpers dereference it, so a call made before the first onCreate
     * throws NullPointerException.
     */
    static Bweclient s_instance;
    /**
     * Holds the same object as s_instance, typed as Activity. It is used by _showDialog,
     * showTipDialog and Exit.
     */
    static Activity mAct = null;
    /**
     * Created in onCreate, which runs on the main thread, so the no-argument Handler binds to the
     * main looper and the Runnables it posts run on the UI thread.
     */
    private static Handler mUIHandler = null;
    private LinearLayout _webLayout = null;
    private WebView _webView = null;
    /**
     * A null value means no lock is held. onPause and onDestroy release the lock and set this to
     * null, and onResume makes a new lock only when it finds null. Wake locks are
     * reference-counted by default, so a second acquire would need a second release.
     */
    public PowerManager.WakeLock mWakeLock;
    private boolean isAppForeground = true;
    /**
     * Set by jodoLaunch.onLoginCallback after a successful login to a JSON text holding uid and
     * sessionToken. It stays null until then, and because it is static it lasts as long as the
     * process.
     */
    public static String LoginRet;
    static {
        // Runs once when the class is initialized, before any instance exists, so the native
        // "game" library is loaded before super.onCreate starts the engine.
        System.loadLibrary("game");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){  
        super.onCreate(savedInstanceState);

        s_instance = this;
        mAct = this;
        mUIHandler = new Handler();
        //keep the screen on while the game runs
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"XYTEST");
       	// The first onResume after onCreate finds this lock non-null and does not acquire it
       	// again.
       	mWakeLock.acquire();
        JodoPlaySDKManager.onCreate(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
    }
    
	/**
	 * Scans the running processes for one whose name equals this package and whose importance is
	 * IMPORTANCE_FOREGROUND. It returns false when the list is null or no entry matches, and it
	 * does not read the isAppForeground field.
	 */
	public boolean isAppOnForeground() {
		boolean flag = false;
    	ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    	String packageName = getApplicationContext().getPackageName();
    	List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    	if (appProcesses != null) {
    		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) 
    		{
    			// Both conditions must hold, so a process of this package that is running in the
    			// background leaves flag false.
    			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) 
    				flag = true;
    		}
    	}
    	return flag;
    }

    @Override
    protected void onStop() {    
        super.onStop();  
        JodoPlaySDKManager.onStop(this);
        Log.i("bweclient","onStop");
    }  
    
    @Override    
    public void onPause(){    
       super.onPause();
       // Release only a lock that is held. Setting the field to null tells onResume to create and
       // acquire a fresh one.
       if(mWakeLock != null)
       {
           mWakeLock.release();
           mWakeLock = null;
       }
       JodoPlaySDKManager.onPause(this);
       Log.i("bweclient","onPause");
    }

    @Override  
    public void onResume(){  
        super.onResume();

        //keep the screen on while the game runs
        if(mWakeLock == null) {
            mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"XYTEST");
            mWakeLock.acquire();
        }
        if (!isAppForeground)
        {
            isAppForeground = true;
        }
        JodoPlaySDKManager.onResume(this);
        Log.i("bweclient","onResume");
    }    
    
    @Override    
    public void onDestroy(){    
        super.onDestroy();
        if(mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }
        // Calls the Lua global __G__onDestroy with an empty string after the engine's own
        // onDestroy has run.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__onDestroy","");  
        JodoPlaySDKManager.onDestroy(this);
        Log.i("bweclient","onDestroy");
    }
    
    public void onStart(){
        super.onStart();
        JodoPlaySDKManager.onStart(this);
        Log.i("bweclient","onStart");
    }

    public void onBackPressed(){
        super.onBackPressed();
        JodoPlaySDKManager.onBackPressed(this);
        Log.i("bweclient","onBackPressed");
    }    

    /**
     * Shows a one-button dialog on the UI thread. luaCallbackFunction is a bridge handle. When OK
     * is clicked, Lua receives "CLICKED" and the handle is then released. If the dialog closes any
     * other way, neither call happens.
     */
    static public void showAlertDialog (final String title,final String message ,final int luaCallbackFunction)
    {
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog;
                alertDialog = new AlertDialog.Builder(s_instance).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The click arrives on the UI thread, but Cocos2d-x runs the Lua state
                            // on the GL thread, so the callback is posted there.
                            s_instance.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,"CLICKED");
                                    // Released right after the single call, so each handle serves
                                    // exactly one click.
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                                }
                            });
                        }
                });
                alertDialog.setIcon(R.drawable.icon);
                alertDialog.show();
            }
        });
    }
    
    /**
     * Works like showAlertDialog but has two buttons. Lua receives either "OK" or "Cancel", and
     * the handle is released after whichever button is clicked.
     */
    static public void showMsgDialog(final String title,final String message ,final int luaCallbackFunction)
    {
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog;
				// Cancel is set on the builder as the neutral button. OK is added after create
				// through setButton(CharSequence, listener), which sets the positive button.
				alertDialog = new AlertDialog.Builder(s_instance)
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        s_instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,"Cancel");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                            }
                        });
                    }
                }).create();
            	alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            s_instance.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,"OK");
                                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                                    }
                            });
                        }
                });
                alertDialog.setIcon(R.drawable.icon);
                alertDialog.show();
            }
        });
    }

	/**
	 * Copies the arguments into final locals so the anonymous Runnable can capture them. It posts
	 * through mUIHandler, so any thread may call it. There is no Lua callback, and Ok only closes
	 * the dialog.
	 */
	public static void _showDialog(String title, String msg) {
        final String curMsg = msg;
        final String curTitle = title;
        mUIHandler.post(new Runnable() {
            
            public void run() {
                new AlertDialog.Builder(mAct).setTitle(curTitle)
                        .setMessage(curMsg)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            
            }
        });
        
    }
    
	/**
	 * Title and message come from string resources. Both buttons only close the dialog.
	 */
	public static void showTipDialog() {
        mUIHandler.post(new Runnable() {
            
            public void run() {
                new AlertDialog.Builder(mAct).setTitle(R.string.paying_title)
                        .setMessage(R.string.paying_message)
                        .setPositiveButton("NO", new DialogInterface.OnClickListener() {
                            
                            public void onClick(DialogInterface dialog, int which) {
                                
                            }
                        })
                        .setNegativeButton("YES", new DialogInterface.OnClickListener() {
                            
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();;
            }
        });
    }

    /**
     * System.exit ends the process at once. Lifecycle callbacks that finish would trigger later,
     * such as onDestroy and its Lua notification, may not run.
     */
    public static void Exit() {
        mAct.finish();
        System.exit(0);
    }

	/**
	 * Returns true only when Wi-Fi info exists, is available and is connected. On a device without
	 * Wi-Fi, getNetworkInfo returns null and the result is false.
	 */
	static public boolean isWifiConnected(){
    	ConnectivityManager mgr = (ConnectivityManager) s_instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(mWifi != null && mWifi.isAvailable() && mWifi.isConnected()){
			return true;
		}
		else{
			return false;
		}
	}

    /**
     * jodoLaunch writes jodo.dat into this same directory. If shared storage is unavailable,
     * getExternalFilesDir returns null and this call throws NullPointerException.
     */
    static public String getExternalFilesPath(){
        return s_instance.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Starts jodoLaunch and finishes this activity. Unlike JodoPlayLogin, it calls startActivity
     * directly instead of posting to the UI thread.
     */
    static public void JodoPlaySwitchAccount(){
        Intent intent=new Intent(s_instance,jodoLaunch.class);
        s_instance.startActivity(intent);
        s_instance.finish();
    }

    /**
     * Returns null until a login succeeds. After that it returns the JSON stored by jodoLaunch.
     */
    static public String getLoginRet(){
        return LoginRet;
    }
    
    /**
     * Starts jodoLaunch on the UI thread and keeps this activity alive. The result comes back
     * through LoginRet, not onActivityResult, because startActivity is used rather than
     * startActivityForResult.
     */
    static public void JodoPlayLogin(){   
        s_instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(s_instance,jodoLaunch.class);
                    s_instance.startActivity(intent);
                }
            });
    }

    /**
     * Forwards the role details to the SDK on the UI thread. Result code 0 and code 12 are logged,
     * and any other code is ignored.
     */
    static public void JodoPlayRoleLoaded(final String serverID, final String serverName, final String roleName, final int level){
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JodoPlaySDKManager.onRoleLoaded(s_instance, serverID, serverName, roleName, level,
                new RoleLoadedCallbackListener() {
                    @Override
                    public void onRoleLoadedFinished(int code, String msg) {
                        switch (code) {
                            case 0 :
                                Log.i("bweclient","jodoplayroleloaded ok");
                                break;
                            case 12 :
                                Log.i("bweclient","jodoplayroleloaded fail");
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a JodoPayInfo from the caller's values and opens the SDK payment view on the UI
     * thread. cporderid is the caller's order id and is passed back in the order callback.
     */
    static public void JodoPlayPay(final String serverID, final String serverName, final String roleName, final int level, final int price, final String roleID, final String cporderid){
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JodoPayInfo mJodoPayInfo = new JodoPayInfo();
                mJodoPayInfo.setServerid(serverID);
                mJodoPayInfo.setServername(serverName);             
                mJodoPayInfo.setRolename(roleName);
                mJodoPayInfo.setRolelevel(level);
                mJodoPayInfo.setPrice(price);
                // The role id travels in the ext field of the pay info.
                mJodoPayInfo.setExt(roleID);
                mJodoPayInfo.setCporderid(cporderid);
                JodoPlaySDKManager.showPayView(s_instance, mJodoPayInfo, 
                new OrderCallbackListener() {
                    @Override
                    public void onOrderCallback(String cporderid, int statusCode, String msg) {
                        switch (statusCode) { 
                            case 0 :
                            case 1 :
                            case 2 :
                            case 3 : 
                                break;
                        }
                    }
                });
            }
        });
    }

}
