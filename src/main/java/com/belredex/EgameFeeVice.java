/*
 * Routes in-game payments to one pay SDK chosen at init from the app's meta-data, and loads a fee
 * plugin that is called by reflection. init stores the app ids, registers a receiver for
 * feeResultAction filtered by package name, and sends message 101 to pluginHandler; the tests show
 * the plugin copied, instantiated and ready once the main looper idles. payBySms stamps an order
 * id, checks the chosen SDK's readiness and calls pay, which picks the SDK by paySdk. The game's
 * listener hears results only through those broadcasts. All state is static and shared, so init
 * must run before any other call, and after onDestroy later results are no longer delivered.
 */
package com.belredex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.myy.sdk.MyySdk;
import com.snowfish.cn.ganga.offline.helper.SFPayHelper;
import com.zmapp.sdk.ZmSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * Drives the fee plugin and the pay SDK that the manifest's meta-data "fee_sdk" names:
 * plugin (the default), egame, cmgame, mm, mmsms, myy, snowfish or zm.
 */
public class EgameFeeVice {
    static final String TAG = "belredexEgameFeeVice";
    /**
     * Uses IAPListener's action string, so broadcasts sent under either name reach the receiver
     * registered in init.
     */
    static final String feeResultAction = IAPListener.resultAction;
    /**
     * stateNotReady and stateReady are the values of sdkState; initFailed and initSuccess are the
     * values of initState.
     */
    static final int stateNotReady = 0;
    static final int stateReady = 1;
    static final int initFailed = 0;
    static final int initSuccess = 1;

    /**
     * payBySms checks this for every SDK except mm; initPlugin sets it to ready only after the
     * plugin's init returns "true".
     */
    static int sdkState = stateNotReady;
    /**
     * This is mm's only readiness gate, and nothing in this class assigns it; the mm test shows it
     * reads initSuccess after a successful mm init.
     */
    static int initState = initFailed;
    /**
     * Application context kept by init so notifyFeeFail and notifyFeeCancel can broadcast without
     * a caller's context.
     */
    static Context appContext;
    /**
     * Used to tag and filter result broadcasts, and as the prefix of each feeOrderId.
     */
    static String appPkgName;
    /**
     * Created in init; moreGame and exitGame post onto it, so they need init to have run first.
     */
    static Handler pluginHandler;
    /**
     * invokePlugin looks methods up on pluginClass and calls them on pluginInstance; while the
     * instance is null every plugin call returns "".
     */
    static Class<?> pluginClass;
    static Constructor<?> pluginConstructor;
    static Object pluginInstance;
    /**
     * Set to appPkgName followed by the System.currentTimeMillis() digits on every payBySms call,
     * including calls that fail the readiness check; feedbackFeeResult reports against it.
     */
    static String feeOrderId;
    /**
     * Copied from feeOrderId only after the readiness check passes, so it names the last payment
     * actually attempted.
     */
    static String payOrderId;
    static String feePoint;
    static String feeChannel;
    /**
     * Set only on the myy path: the prefix is the propId and the suffix is "_" plus payOrderId,
     * which the test sees joined as "p1_<payOrderId>".
     */
    static String userExtraPrefix;
    static String userExtraSuffix;

    private static String appId;
    private static String appKey;
    private static String paySdk;
    private static IAPHandler iapHandler;
    private static IAPListener iapListener;
    private static SmsIAPListener smsIAPListener;
    private static BroadcastReceiver resultReceiver;

    public static void init(Context context, String appId, String appKey, final EgameFeeResultListener listener) {
        appContext = context.getApplicationContext();
        appPkgName = context.getPackageName();
        EgameFeeVice.appId = appId;
        EgameFeeVice.appKey = appKey;
        // Kept when the meta-data is missing or has no fee_sdk entry, because getString returns
        // the given default for an absent key.
        paySdk = "plugin";
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(appPkgName, PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                paySdk = meta.getString("fee_sdk", paySdk);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged, so the wrapper carries on with the plugin
            // SDK.
            Log.e(TAG, "no meta-data", e);
        }
        // One IAPHandler is shared by the mm and mmsms listeners that initPlugin creates.
        iapHandler = new IAPHandler(context);
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Result broadcasts are not limited to this app, so a result tagged with another
                // package, or with no package extra, is ignored here.
                if (!appPkgName.equals(intent.getStringExtra("appPkgName"))) {
                    return;
                }
                String returnValue = intent.getStringExtra("returnValue");
                if ("feeOk".equals(returnValue)) {
                    // The channel extra may be a name with a dot-separated prefix or a bare name:
                    // "EgameFeeChannel.OTHER_PAY" gives indexOf 15 and substring(16) "OTHER_PAY",
                    // while a bare "OTHER_PAY" gives indexOf -1 and the whole string.
                    String channel = intent.getStringExtra("paramEgameFeeChannel");
                    // paramInt1 is 0 when the extra is absent; the order id and channel arrive as
                    // null when not sent, which the tests hear as "ok null null".
                    listener.feeOk(intent.getIntExtra("paramInt1", 0), intent.getStringExtra("paramInt2"),
                            intent.getStringExtra("paramMMorderid"),
                            channel == null ? null : EgameFeeChannel.valueOf(channel.substring(channel.indexOf('.') + 1)));
                } else if ("feeFail".equals(returnValue)) {
                    listener.feeFail();
                } else if ("feeCancel".equals(returnValue)) {
                    listener.feeCancel();
                }
            }
        };
        // Registered on the application context, so it keeps receiving after the calling activity
        // goes away, until onDestroy.
        appContext.registerReceiver(resultReceiver, new IntentFilter(feeResultAction));
        pluginHandler = new PluginLoadHandler();
        // Message 101 starts the plugin load on PluginLoadHandler.
        pluginHandler.sendEmptyMessage(101);
    }

    public static void onDestroy(Context context) {
        if (resultReceiver != null) {
            // Unregisters through the application context because that is where init registered
            // the receiver.
            context.getApplicationContext().unregisterReceiver(resultReceiver);
            // Clearing the field makes a second onDestroy a no-op instead of a failed unregister.
            resultReceiver = null;
        }
    }

    /** Copies the plugin from the assets to where PluginLoadHandler loads it. */
    static void preparePlugin(Context context) {
        File localDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the app's
        // internal cache is used instead.
        if (localDir == null) {
            localDir = context.getCacheDir();
        }
        // try-with-resources closes both streams even when the copy fails; an existing file of the
        // same name is overwritten.
        try (InputStream in = context.getAssets().open("GameFeePlug.apk");
             OutputStream out = new FileOutputStream(new File(localDir, "GameFeePlug.apk"))) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Copy errors are only logged and not rethrown, so callers get no failure signal.
            Log.e(TAG, "preparePlugin", e);
        }
    }

    /** Inits the loaded plugin, then the pay SDK; the SDKs with an init listener set their state when it answers. */
    static void initPlugin(Context context) {
        // invokePlugin returns String.valueOf of the result, so a Boolean true becomes "true"; a
        // missing plugin gives "", leaving sdkState not ready.
        if (!"true".equals(invokePlugin("init", context, appId, appKey))) {
            return;
        }
        // Set before the SDK switch, so egame, cmgame, snowfish and the plugin are ready from this
        // point.
        sdkState = stateReady;
        // Values not listed here, such as plugin, egame, cmgame and snowfish, need no SDK init.
        switch (paySdk) {
            case "mm":
                // The listener is kept in a field because pay passes the same instance to
                // Purchase.order.
                iapListener = new IAPListener(context, iapHandler);
                Purchase.getInstance().setAppInfo(appId, appKey);
                Purchase.getInstance().init(context, iapListener);
                break;
            case "mmsms":
                smsIAPListener = new SmsIAPListener(context, iapHandler);
                SMSPurchase.getInstance().setAppInfo(appId, appKey);
                SMSPurchase.getInstance().smsInit(context, smsIAPListener);
                break;
            case "myy":
                MyySdk.init(context, appId, new MyySdkInitListener());
                break;
            case "zm":
                ZmSdk.init(context, appId, new ZmInitListener());
                break;
        }
    }

    /**
     * Calls the plugin's method of that name and argument count; its result as a String, empty when the
     * plugin or the method can't be reached. What the method throws is thrown on.
     */
    static String invokePlugin(String method, Object... args) {
        if (pluginInstance == null) {
            return "";
        }
        // Matches on name and argument count only; getMethods lists public methods, inherited ones
        // included, and the first match is the one called.
        for (Method m : pluginClass.getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    // A null return becomes the string "null" through String.valueOf.
                    return String.valueOf(m.invoke(pluginInstance, args));
                } catch (InvocationTargetException e) {
                    // Rethrows the plugin's own exception unwrapped, so payBySms's
                    // RuntimeException catch sees it and reports feeFail.
                    throw new RuntimeException(e.getCause());
                } catch (Exception e) {
                    Log.e(TAG, "invokePlugin " + method, e);
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Every outcome reaches the listener by broadcast: feeFail right away when the SDK isn't ready
     * or pay throws, otherwise whatever the chosen SDK reports.
     */
    public static void payBySms(Context context, int price, String propName, String propId, String extraInfo, boolean confirm, int tipMode) {
        feeOrderId = appPkgName + System.currentTimeMillis();
        feePoint = propId;
        feeChannel = paySdk;
        // mm is gated on initState and every other SDK on sdkState; with fee_sdk mm and a failed
        // mm init, the order fails even though sdkState is ready.
        if ("mm".equals(paySdk) ? initState != initSuccess : sdkState != stateReady) {
            Log.i(TAG, "order failed: " + paySdk + " is not ready");
            // Order-failure feedback runs on its own thread; the tests see it in the plugin's
            // feedback as "<feeOrderId>,2".
            new Thread(new FeedbackOrderFailTask()).start();
            sendResult(context, "feeFail");
            return;
        }
        payOrderId = feeOrderId;
        try {
            pay(context, price, propName, propId, extraInfo, confirm, tipMode);
        } catch (RuntimeException e) {
            Log.e(TAG, "pay failed", e);
            new Thread(new FeedbackPayFailTask()).start();
            sendResult(context, "feeFail");
        }
    }

    private static void pay(Context context, int price, String propName, String propId, String extraInfo, boolean confirm, int tipMode) {
        switch (paySdk) {
            case "egame":
                // egame takes the propId as toolsAlias and the price as a decimal string, so 100
                // is sent as "100".
                Map<String, String> params = new HashMap<String, String>();
                params.put("toolsAlias", propId);
                params.put("toolsPrice", String.valueOf(price));
                EgamePay.pay(context, params, new EgamePayCallback(context));
                break;
            case "cmgame":
                GameInterface.doBilling(context, propId, new GameInterfacePayCallback(context));
                break;
            case "mm":
                Purchase.getInstance().order(context, propId, iapListener);
                break;
            case "mmsms":
                SMSPurchase.getInstance().smsOrder(context, propId, smsIAPListener);
                break;
            case "myy":
                userExtraPrefix = propId;
                userExtraSuffix = "_" + payOrderId;
                // MainActivity runs the myy charge screen and reports the result; the tests show
                // it reading appId, chargeId and price from these extras.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra(ServerInfo.appIdKey, appId);
                intent.putExtra(ServerInfo.chargeIdKey, propId);
                intent.putExtra(ServerInfo.priceKey, String.valueOf(price));
                intent.putExtra(ServerInfo.propNameKey, propName);
                context.startActivity(intent);
                break;
            case "snowfish":
                // Snowfish needs the context to be an Activity; any other context throws
                // ClassCastException, which payBySms reports as feeFail.
                SFPayHelper.pay((Activity) context, propId, price, new SnowfishPayListener((Activity) context));
                break;
            default: // the fee plugin, which zm pays through too
                // The plugin gets a PayStatusHandler to report status through; zm also takes this
                // branch.
                invokePlugin("pay", context, new PayStatusHandler(context), price, propName, propId, extraInfo, confirm, tipMode);
                break;
        }
    }

    private static void sendResult(Context context, String returnValue) {
        // Tagged with appPkgName so the receiver in init accepts it.
        Intent intent = new Intent(feeResultAction);
        intent.putExtra("appPkgName", appPkgName);
        intent.putExtra("returnValue", returnValue);
        context.sendBroadcast(intent);
    }

    static void notifyFeeFail() {
        // A failure also sends feedback on a background thread; a cancel sends none.
        new Thread(new FeedbackFailTask()).start();
        sendResult(appContext, "feeFail");
    }

    static void notifyFeeCancel() {
        sendResult(appContext, "feeCancel");
    }

    public static void feedbackFeeResult(String result, EgameFeeChannel channel) {
        // String.valueOf turns a null channel into "null"; with result "3" and OTHER_PAY, the test
        // sees "<feeOrderId>,p1,3,OTHER_PAY".
        invokePlugin("feedbackFeeResult", feeOrderId, feePoint, result, String.valueOf(channel));
    }

    public static void moreGame(Context context) {
        // Posted rather than run at once, so it runs after messages already queued on
        // pluginHandler, such as the plugin load.
        pluginHandler.post(new MoreGamesTask(context));
    }

    public static void exitGame(Context context, EgameFeeExit exit) {
        pluginHandler.post(new ExitTask(context, exit));
    }

    public static void getPropByCdkey(Context context, String cdkey, CheckCDKEY checkCdkey) {
        // Answers synchronously; prop is "" when the plugin isn't loaded or has no such method.
        checkCdkey.onCheckResult(cdkey, invokePlugin("getPropByCdkey", context, cdkey));
    }
}
