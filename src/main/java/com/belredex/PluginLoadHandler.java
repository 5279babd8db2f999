package com.belredex;

import android.os.Handler;
import android.os.Message;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Message 100 runs FeedbackOkTask on a new thread. Message 101 reloads the fee plugin from
 * GameFeePlug.apk and starts its init.
 */
class PluginLoadHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {

            case 100:


                new Thread(new FeedbackOkTask(this)).start();

                break;

            case 101:
                // Uses the internal cache dir when no external cache dir is available.
                File localDir = EgameFeeVice.appContext.getExternalCacheDir();
                if (localDir == null) {
                    localDir = EgameFeeVice.appContext.getCacheDir();
                }

                String PLUGIN_PATH = localDir.getAbsolutePath() + "/GameFeePlug.apk";
                // preparePlugin is called before the class loader is built from PLUGIN_PATH.
                EgameFeeVice.preparePlugin(EgameFeeVice.appContext);

                String dexPath = EgameFeeVice.appContext.getFilesDir().getAbsolutePath() + "/GameFeePlug.dex";//内置空间
                // Removes the optimized dex left in the files dir, so the loader rebuilds it from
                // the current apk.
                File delDex = new File(dexPath);
                if (delDex.exists()) {
                    delDex.delete();
                }

                DexClassLoader cl = new DexClassLoader(PLUGIN_PATH, EgameFeeVice.appContext.getFilesDir().getAbsolutePath(), null, EgameFeeVice.appContext.getClassLoader());

                try {
                    EgameFeeVice.pluginClass = cl.loadClass("com.egame.webfee.EgameFeeVice");
                    EgameFeeVice.pluginConstructor = EgameFeeVice.pluginClass.getConstructor();
                    EgameFeeVice.pluginInstance = EgameFeeVice.pluginConstructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The state is reset to not ready before initPlugin runs.
                EgameFeeVice.sdkState = EgameFeeVice.stateNotReady;
                EgameFeeVice.initPlugin(EgameFeeVice.appContext);
                break;
        }
    }
}
