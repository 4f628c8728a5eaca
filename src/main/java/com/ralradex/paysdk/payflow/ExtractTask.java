package com.ralradex.paysdk.payflow;

import android.os.Handler;

/**
 * Runs ResourceUnzipper.extractAll on the thread it is started on; extractAll reports to the handler.
 */
final class ExtractTask
        implements Runnable
{
    final Handler handler;

    ExtractTask(Handler handler)
    {
        this.handler = handler;
    }

    public final void run()
    {
        ResourceUnzipper.extractAll(this.handler);
    }
}
