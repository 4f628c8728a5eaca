/*
 * Runs the SDK login for the game. onCreate shows the login view when the SDK reports no login, or
 * the change-account view otherwise, with this activity as the listener. On success, the uid and
 * session token are formatted as JSON, stored in Bweclient.LoginRet, appended to jodo.dat in the
 * external files directory, and the activity finishes. A closed login shows a dialog whose button
 * ends the whole process. Lifecycle events are forwarded to JodoPlaySDKManager.
 */
package com.evvozo.bweclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.fairyland.romance.jd.R;
import com.ralradex.paysdk.JodoPlaySDKManager;
import com.ralradex.paysdk.interfaces.LoginCallbackListener;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class jodoLaunch extends Activity implements LoginCallbackListener {   
    /**
     * Set in onCreate. onLoginCallback uses it to find the files directory, so it always points to
     * the most recently created instance.
     */
    private static jodoLaunch s_instance;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        s_instance = this;
        JodoPlaySDKManager.onCreate(this);
        if (!JodoPlaySDKManager.isLogin(s_instance)) {
        	JodoPlaySDKManager.showLoginView(s_instance, s_instance);
        	Log.i("JodoPlay","showLoginView");
        } 
        else{
        	JodoPlaySDKManager.showChangeAccountView(s_instance, s_instance);  
        	Log.i("JodoPlay","showChangeAccountView");
        }
    }

    @Override    
    public void onPause(){
        super.onPause();
        JodoPlaySDKManager.onPause(this);
        Log.i("JodoPlay","onPause");
    }

    @Override
    public void onResume(){    
        super.onResume();   
        JodoPlaySDKManager.onResume(this);
        Log.i("JodoPlay","jodoLanchResume");
    }
    
    public void onStart(){
        super.onStart();
        JodoPlaySDKManager.onStart(this);
        Log.i("JodoPlay","onStart");
    }
    
    public void onStop(){
        super.onStop();
        JodoPlaySDKManager.onStop(this);
        Log.i("JodoPlay","onStop");
    }
    
    public void onDestroy(){    
        super.onDestroy();
        JodoPlaySDKManager.onDestroy(this);
        Log.i("JodoPlay","onDestroy");
    }
    
    public void onBackPressed(){
        super.onBackPressed();
        JodoPlaySDKManager.onBackPressed(this);
        Log.i("JodoPlay","onBackPressed");
    }
    
    @Override
    public void onLoginCallback(int code, String uid, String sessionToken) {
        Log.i("JodoPlay","onLoginCallback");
        // Code 0 is success and code 1 means the login view was closed. Any other code is only
        // logged.
        if (code == 0) {
            String loginRet;
            // For example, uid "42" and token "abc" give {"uid": "42", "sessionToken": "abc"}.
            loginRet = String.format("{\"uid\": \"%s\", \"sessionToken\": \"%s\"}",uid,sessionToken);
            Bweclient.LoginRet = loginRet;
            String Path = s_instance.getExternalFilesDir(null).getAbsolutePath()+"/jodo.dat";
            try {
                // The second argument opens the file in append mode, so each successful login adds
                // another JSON object right after the previous one with no separator. Write errors
                // are printed and ignored.
                FileOutputStream fos = new FileOutputStream(Path,true);  
                BufferedWriter bw= new BufferedWriter(new OutputStreamWriter(fos));
                bw.write(loginRet);
                bw.close();
            } catch (Exception e) {
                 e.printStackTrace();
            }
            // Runs whether or not the file write succeeded, because LoginRet is already set.
            this.finish();
            Log.i("JodoPlay","onLoginCallback success");            
        } 
        else if (code == 1) {
            showDialog("LOGIN_CLOSE");
            Log.i("JodoPlay","onLoginCallback loginclose");
        }
    }
    
    /**
     * The ok button finishes this activity and then calls System.exit(0), which ends the whole
     * process, game activity included.
     */
    protected void showDialog(String text) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("err");
        builer.setMessage(text);
        builer.setPositiveButton("ok", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog,int which){
                jodoLaunch.this.finish();
                System.exit(0);
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }    
}
