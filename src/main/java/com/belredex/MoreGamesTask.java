package com.belredex;

import android.content.Context;

import cn.play.dserv.CheckTool;

class MoreGamesTask implements Runnable {
    private final Context context;

    MoreGamesTask(Context context) {

        this.context = context;
    }

    public void run() {
        // Opens CheckTool's more-games screen with the context given at construction.
        CheckTool.more(this.context);
    }
}
