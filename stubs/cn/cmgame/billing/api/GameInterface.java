// Stand-in for the cmgame billing SDK. A billing service: it answers failed (2) unless a test sets answer
// (1 paid, any other code cancelled).
package cn.cmgame.billing.api;

import android.content.Context;

public class GameInterface {
    public static int answer = 2;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public static void doBilling(Context context, String billingIndex, IPayCallback callback) {
        callback.onResult(answer, billingIndex, billingIndex);
    }
}
