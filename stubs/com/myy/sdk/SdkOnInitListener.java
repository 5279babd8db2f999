// Stand-in for the myy SDK's init callback: the member that com.belredex.MyySdkInitListener implements.
package com.myy.sdk;

public interface SdkOnInitListener {
    void onInit(int rst);
}
