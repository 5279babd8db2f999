package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * MM SMS purchase listener. It records whether init succeeded and turns billing codes into
 * broadcasts on resultAction.
 */
public class SmsIAPListener implements OnSMSPurchaseListener {
	
    private final String tag = SmsIAPListener.class.getSimpleName();
    public static String resultAction = "com.dy.android.action.EGAMEFEE_RESULT";
    IAPHandler handler;
    String tradeId = null;
    Context context = null;
	public SmsIAPListener(Context context, IAPHandler handler) {
		this.context=context;
		this.handler = handler;
	}

	@Override
	public void onInitFinish(int code) {
		
		Log.d(tag, "Init finish, status code = " + code);
		// Message 10000 carries the init reason text to the handler.
		Message msg = handler.obtainMessage(10000);
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		
		// Only code 1000 marks the SDK ready.
		if(code==1000){
			EgameFeeVice.sdkState = EgameFeeVice.stateReady;
			
		}else{
			EgameFeeVice.sdkState = EgameFeeVice.stateNotReady;
		}
		msg.obj = result;
		msg.sendToTarget();
		
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(tag, "billing finish, status code = " + code);
		String result = null;
		//支付成功
		if(code==1001) {
			// For code 1001 with no result map, only the text is set and no broadcast is sent.
			if(arg1 != null) {
				String paycode = (String)arg1.get("Paycode");
				result = "订购结果：订购成功";
				if(paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				
				// This local tradeId shadows the field, which is set only on the 1214 path.
				String tradeId = (String)arg1.get("TradeID");
				if(tradeId != null && tradeId.trim().length() != 0) {
					result += ",tradeid:" + tradeId;
				}
				Log.d(tag, "billing finish, paycode = " + paycode + " tradeID:" + tradeId);
				EgameFeeVice.pluginHandler.sendEmptyMessage(100);
				Intent intent = new Intent(resultAction);
		        intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
		        intent.putExtra("returnValue","feeOk");
		        intent.putExtra("paramInt1",0);
		        intent.putExtra("paramInt2","0");
		        intent.putExtra("paramMMorderid",tradeId);
		        intent.putExtra("paramEgameFeeChannel", "EgameFeeChannel.OTHER_PAY");
		        
		        context.sendBroadcast(intent);			
		        
			}
			else {
				result = "订购结果：订购成功";
				
			}
					
		}
		else if(code==1214){
            result = "订购结果：" + SMSPurchase.getReason(code);
            // Code 1214 with no trade ID is broadcast as feeFail at once. With a trade ID,
            // FeeResultPoller asks the plugin for the final status.
            String theTradeId = (String)arg1.get("TradeID");
            EgameFeeVice.pluginHandler.sendEmptyMessage(100);          
            if(null==theTradeId||theTradeId.trim().length()==0){
            	Intent intent = new Intent(resultAction);
		        intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
		        intent.putExtra("returnValue","feeFail");
		        context.sendBroadcast(intent);	
            }else{       	
            	this.tradeId = theTradeId; 
            	new Thread(new FeeResultPoller(this) ).start();
            }	
            
		}
		else {
			result = "订购结果" + SMSPurchase.getReason(code);
			Intent intent = new Intent(resultAction);
	        intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
	        // Code 1201 is reported as feeCancel, and every other code as feeFail.
	        if(code==1201){
	        	 intent.putExtra("returnValue","feeCancel");
	        }else{
	        	 intent.putExtra("returnValue","feeFail");
	        }
	        context.sendBroadcast(intent);	
	        	
		}
		
		System.out.println(result);
		
	}

}
