/*
 * Turns unzip messages into listener callbacks: progress passes the done and total counts, and a
 * result passes its code when it is 0, 1, 2 or 99.
 */
package com.ralradex.paysdk.payflow;

import android.os.Handler;
import android.os.Message;

import com.ralradex.paysdk.interfaces.UnzipCallbackListener;

final class UnzipHandler
extends Handler
{
    final UnzipCallbackListener listener;

    UnzipHandler(UnzipCallbackListener listener)
    {
        this.listener = listener;
    }

    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (msg.what == SdkLifecycle.UNZIP_PROGRESS)
        {
            this.listener.onProgressCallback(msg.arg1, msg.arg2);
        }
        if (msg.what == SdkLifecycle.UNZIP_RESULT) {
            // Any other result code is dropped without a callback.
            switch (msg.arg1)
            {
                case 0:
                    this.listener.onResultCallback(0);
                break;
                case 1:
                    this.listener.onResultCallback(1);
                break;
                case 2:
                    this.listener.onResultCallback(2);
                break;
                case 99:
                    this.listener.onResultCallback(99);
                    break;
            }
        }
    }
}
