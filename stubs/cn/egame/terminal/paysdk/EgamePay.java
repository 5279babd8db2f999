// Stand-in for the egame pay SDK's pay entry. A billing service: it answers failed unless a test sets answer.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCEL = 2;
    public static int answer = PAY_FAILED;

    public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
        switch (answer) {
            case PAY_SUCCESS:
                listener.paySuccess(params);
                break;
            case PAY_CANCEL:
                listener.payCancel(params);
                break;
            default:
                listener.payFailed(params, answer);
                break;
        }
    }
}
