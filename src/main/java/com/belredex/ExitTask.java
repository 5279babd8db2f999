package com.belredex;

import android.content.Context;

import cn.play.dserv.CheckTool;

class ExitTask implements Runnable {
    private final EgameFeeExit delegate;
    private final Context context;

    ExitTask(Context context,EgameFeeExit exit) {
        this.context = context;
        this.delegate = exit;
    }

    public void run() {
        // Opens CheckTool's exit flow, and the adapter sends the user's answer back to the
        // delegate.
        CheckTool.exit(this.context, new ExitCallbackAdapter(this, delegate));
    }
}
