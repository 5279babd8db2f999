package com.belredex;

import android.util.Log;

import com.myy.sdk.SdkOnInitListener;

class MyySdkInitListener implements SdkOnInitListener {

    public void onInit(int rst) {
        Log.d(EgameFeeVice.TAG, "MyySdk init ret = " + rst);
        // Only 0 marks the SDK ready. Any other init result sets it to not ready.
        if (rst == 0) {
        	EgameFeeVice.sdkState=EgameFeeVice.stateReady;
        } else {
        	EgameFeeVice.sdkState=EgameFeeVice.stateNotReady;
        }
    }
}
