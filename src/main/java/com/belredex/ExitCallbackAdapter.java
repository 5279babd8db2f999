package com.belredex;

import cn.play.dserv.ExitCallBack;

/**
 * Passes the exit dialog's exit and cancel choices on to the given EgameFeeExit.
 */
class ExitCallbackAdapter implements ExitCallBack {
    private final EgameFeeExit exit;
    final ExitTask task;

    ExitCallbackAdapter(ExitTask exitTask,EgameFeeExit exit) {
        this.task = exitTask;
        this.exit = exit;
    }

    public void exit() {
        exit.exit();
    }


    public void cancel() {
        exit.cancel();
    }
}
