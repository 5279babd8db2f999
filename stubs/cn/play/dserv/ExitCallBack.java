// Stand-in for the exit SDK's callback: the members that com.belredex.ExitCallbackAdapter implements.
package cn.play.dserv;

public interface ExitCallBack {
    void exit();

    void cancel();
}
