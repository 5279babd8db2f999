package com.belredex;

import com.zmapp.sdk.SDKCallbackListener;

class ZmInitListener implements SDKCallbackListener<String> {
	public void callback(int type, Object value) {
		// value must be a String, or this cast throws.
		String result = (String)value;
		handleInitResult(type, result);
	}

	public void handleInitResult(int type, String result) {

        // Type 0 means ready. The result text plays no part in the state.
        if (type == 0) {
        	EgameFeeVice.sdkState=EgameFeeVice.stateReady;
        } else {
        	EgameFeeVice.sdkState=EgameFeeVice.stateNotReady;
        }
	}
}
