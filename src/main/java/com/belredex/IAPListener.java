/*
 * Receives callbacks from the MM purchase SDK and turns them into effects for the rest of the app.
 * Billing results are sent as a broadcast on resultAction whose returnValue is feeOk, feeCancel or
 * feeFail, tagged with EgameFeeVice.appPkgName. Init results set EgameFeeVice.initState and post
 * message 10000 to the IAPHandler given at construction. Query and unsubscribe results are only
 * printed, and the four apply/download hooks do nothing.
 */
package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener
{
  private final String tag = "IAPListener";
  private Context context;
  private IAPHandler handler;
  /**
   * The same action string as MainActivity.resultAction, so results from both billing paths reach
   * the same receivers.
   */
  public static String resultAction = "com.dy.android.action.EGAMEFEE_RESULT";

  public IAPListener(Context context, IAPHandler handler)
  {
    this.context = context;
    this.handler = handler;
  }

	@Override
	public void onAfterApply() {
	}
		
	@Override
	public void onAfterDownload() {
	}
		
	@Override
	public void onBeforeApply() {
	}
		
	@Override
	public void onBeforeDownload() {
	}

  /**
   * map may be null. The result text is only printed, while the broadcast is what other code acts
   * on.
   */
  public void onBillingFinish(int code, HashMap map)
  {
    String orderID = null;
    String tradeID =null;
    String ordertype=null;
    Log.d(tag, "billing finish, status code = " + code+" arg1:"+map);
    String result = "订购结果：订购成功";
    // Codes 102 and 104 both count as success, and any other code is a failure.
    if ((code == 102) || (code == 104))
    {
      if (map != null)
      {
        String leftDay = (String)map.get("LeftDay");
        // Each optional field is appended only when present and not blank. For example, OrderId
        // "A1" with no LeftDay gives the base success text followed by ",OrderID ： A1".
        if ((leftDay != null) && (leftDay.trim().length() != 0))
        {
          result = "订购结果：订购成功" + ",剩余时间 ： " + leftDay;
        }

        orderID = (String)map.get("OrderId");
        if ((orderID != null) && (orderID.trim().length() != 0))
        {
            result = result + ",OrderID ： " + orderID;
        }

        String payCode = (String)map.get("Paycode");
        if ((payCode != null) && (payCode.trim().length() != 0))
        {
            result = result + ",Paycode:" + payCode;
        }
        
        tradeID = (String)map.get("TradeID");
        if ((tradeID != null) && (tradeID.trim().length() != 0))
        {
            result = result + ",tradeID:" + tradeID;
        }
        
        ordertype = (String)map.get("OrderType");
        if ((ordertype != null) && (ordertype.trim().length() != 0))
        {
            result = result + ",ORDERTYPE:" + ordertype;
        }
      }
      //直接回调计费结果
      Log.d(tag, "billing finish, orderID = " + orderID +" tradeID:"+tradeID+" ordertype:"+ordertype);
      // The success broadcast is sent whatever the map held, so paramMMorderid is null when the
      // map is null or has no OrderId.
      Intent feeResult = new Intent(resultAction);
      feeResult.putExtra("appPkgName",EgameFeeVice.appPkgName);
      feeResult.putExtra("returnValue","feeOk");
      feeResult.putExtra("paramInt1",0);
      feeResult.putExtra("paramInt2","0");
      feeResult.putExtra("paramMMorderid",orderID);
      // The channel goes out as this literal string, not as an enum value.
      feeResult.putExtra("paramEgameFeeChannel","EgameFeeChannel.OTHER_PAY");
      context.sendBroadcast(feeResult);//发送feeOk广播
    }
    else
    {
      result = "订购结果：" + Purchase.getReason(code);
      //直接回调计费结果
      Intent feeResult = new Intent(resultAction);
      feeResult.putExtra("appPkgName",EgameFeeVice.appPkgName);
      // Code 401 is reported as a cancel and every other failing code as a fail. Neither broadcast
      // carries an order id or channel extra.
      if(code==401){
        feeResult.putExtra("returnValue","feeCancel");
      }else{
        feeResult.putExtra("returnValue","feeFail");
      }
      context.sendBroadcast(feeResult);//发送feeFail广播
    }
    System.out.println(result);
  }

  /**
   * Only code 101 counts as already purchased. In that branch map is read without a null check, so
   * it must be non-null then.
   */
  public void onQueryFinish(int code, HashMap map)
  {
    Log.d(tag, "license finish, status code = " + code);
    String result = "查询成功,该商品已购买";

    if (code != 101)
    {
      result = "查询结果：" + Purchase.getReason(code);
    }
    else
    {
      String leftDay = (String)map.get("LeftDay");
      if ((leftDay != null) && (leftDay.trim().length() != 0))
      {
          result = result + ",剩余时间 ： " + leftDay;
      }

      String orderId = (String)map.get("OrderId");
      if ((orderId != null) && (orderId.trim().length() != 0))
      {
          result = result + ",OrderID ： " + orderId;
      }

      String payCode = (String)map.get("Paycode");
      if ((payCode != null) && (payCode.trim().length() != 0))
      {
          result = result + ",Paycode:" + payCode;
      }
    }
    System.out.println(result);
  }

  public void onUnsubscribeFinish(int code)
  {
    String str = "退订结果：" + Purchase.getReason(code);
    
    System.out.println(str);
  }

  public void onInitFinish(int code)
  {
    Log.d(tag, "Init finish, status code = " + code);
    // handler must be non-null. The message carries the reason text as its obj.
    Message localMessage = this.handler.obtainMessage(10000);
    String str = "初始化结果：" + Purchase.getReason(code);
    // Only code 100 marks init as successful. The state is set before the message goes out, so the
    // handler sees the updated value.
    if (code == 100)
       EgameFeeVice.initState = EgameFeeVice.initSuccess;
    else {
    	EgameFeeVice.initState = EgameFeeVice.initFailed;
    }

    localMessage.obj = str;
    localMessage.sendToTarget();
  }
}
