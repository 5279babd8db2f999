// Stand-in for the zm SDK's callback: the member that com.belredex.ZmInitListener implements.
package com.zmapp.sdk;

public interface SDKCallbackListener<T> {
    void callback(int type, Object value);
}
