/*
 * A static front for a game billing SDK. Each method forwards its arguments unchanged to the
 * matching EgameFeeVice method, so callers only need this class and the listener types.
 */
package com.belredex;

import android.content.Context;

public class EgameFee
{
  public static final String TAG = "belredexEgameFee";
  /**
   * Values for payBySms's tipMode, spaced 16 apart. This class passes them on without reading
   * them.
   */
  public static final int TIPMODE_NORMAL_TIP_NOLOCK = 0;
  public static final int TIPMODE_CUSTOM_TIP_NOLOCK = 16;
  public static final int TIPMODE_NO_TIP_NOLOCK = 32;
  public static final int TIPMODE_NORMAL_TIP_LOCK = 48;
  public static final int TIPMODE_CUSTOM_TIP_LOCK = 64;
  public static final int TIPMODE_NO_TIP_LOCK = 80;
  public static final int TIPMODE_CUSTOM_TIP_LOCK_NOSUCCESSTIP = 96;
  public static final int TIPMODE_NO_TIP_LOCK_NOSUCCESSTIP = 112;

  /**
   * The app id, key and listener are handed to EgameFeeVice, which keeps whatever state later
   * calls depend on.
   */
  public static void init(Context context, String appId, String appKey, EgameFeeResultListener listener)
  {
    EgameFeeVice.init(context, appId, appKey, listener);
  }

  public static void onDestroy(Context context)
  {
	  EgameFeeVice.onDestroy(context);
  }

  public static void payBySms(Context context, int price, String propName, String propId, String extraInfo, boolean confirm, int tipMode)
  {
    EgameFeeVice.payBySms(context, price, propName, propId, extraInfo, confirm, tipMode);
  }

  public static void feedbackFeeResult(String result, EgameFeeChannel channel)
  {
	  EgameFeeVice.feedbackFeeResult(result, channel);
  }
  
  public static void TeleMoreGame(Context context)
  {
	  EgameFeeVice.moreGame(context);
  }
  
  public static void TeleExitGame(Context context, EgameFeeExit exitListener)
  {
	  EgameFeeVice.exitGame(context, exitListener);
  }

/**
 * Forwards to getPropByCdkey. The name differs from the one in EgameFeeVice, but the arguments are
 * passed as they are.
 */
public static void GetPropByCDKEY(Context context, String cdkey, CheckCDKEY checkCdkey) {
	EgameFeeVice.getPropByCdkey(context,cdkey,checkCdkey);
	
}
  
}
