// Stand-in for the snowfish SDK's pay callback: the members that com.belredex.SnowfishPayListener implements.
package com.snowfish.cn.ganga.offline.helper;

public abstract class SFIPayResultListener {
    public abstract void onCanceled(String params);

    public abstract void onFailed(String params);

    public abstract void onSuccess(String params);
}
