/*
 * Runs one MyySdk charge and reports the outcome as a broadcast on resultAction. onCreate reads
 * the app id, charge id, price and prop name from the launch intent extras under ServerInfo keys,
 * builds the request map and starts the charge. onActivityResult turns the result code into feeOk
 * or feeFail and finishes. If starting the charge throws, including when an SDK class is missing,
 * a feeFail broadcast is sent and the activity finishes at once. The other lifecycle overrides
 * only log.
 */
package com.belredex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.myy.sdk.MyySdk;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
   static String tag = "MainActivity";
   public static String resultAction = "com.dy.android.action.EGAMEFEE_RESULT";
   Intent intent;
   Handler handler;
   
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout is looked up by name at runtime instead of through a generated resource
		// constant.
		setContentView(getResources().getIdentifier("egamewebfee_nothing", "layout", getPackageName()));
		intent = getIntent();
		Bundle bundle = intent.getExtras();
        // The launch intent must carry extras, because bundle is used here before the try block.
        Log.i(tag, "bundle:"+bundle+" appid:"+bundle.getString(ServerInfo.appIdKey));
		try{
		Map param = new HashMap();
		param.put("app_id",    bundle.getString(ServerInfo.appIdKey));
		param.put("charge_id",    bundle.getString(ServerInfo.chargeIdKey));
		param.put("request_price", bundle.getString(ServerInfo.priceKey));
		param.put("charge_description", "道具名称:"+bundle.getString(ServerInfo.propNameKey)+"  消费金额:");
		// The user extra data is the two EgameFeeVice fields joined together.
		param.put("charge_user_extra_data", EgameFeeVice.userExtraPrefix+EgameFeeVice.userExtraSuffix);
		MyySdk.chargeRequest(this,param);
	    } catch(NoClassDefFoundError e) {
			e.printStackTrace();
			Intent feeResult0 = new Intent(resultAction);
            feeResult0.putExtra("appPkgName",EgameFeeVice.appPkgName);
    		feeResult0.putExtra("returnValue","feeFail");
    		sendBroadcast(feeResult0);
    		finish();
		}
		catch(Exception e){
		e.printStackTrace();
		Intent feeResult1 = new Intent(resultAction);
        feeResult1.putExtra("appPkgName",EgameFeeVice.appPkgName);
		feeResult1.putExtra("returnValue","feeFail");
		sendBroadcast(feeResult1);
		finish();
		}
	    // This still runs after finish() in either failure path.
	    handler =new MainExitHandler(this);
		Log.i(tag, "MainActivity onCreate");
	}
	@Override
	protected void onStart(){
		Log.i(tag, "MainActivity onStart");
		super.onStart();
	}
	@Override
	protected void onResume(){
		Log.i(tag, "onResume");
		super.onResume();
	}
	@Override
	protected void onPause() {
		Log.i(tag, "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i(tag, "onStop");
		super.onStop();
	}
	@Override
	protected void onRestart() {
		Log.i(tag, "onRestart");
		super.onRestart();
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d(tag, "MyySdk charege result = " + resultCode);
		// With no result data, no broadcast is sent and the activity just finishes.
		if (data != null) {
			// Only result code 1 counts as success. Unlike the MM path, the feeOk broadcast has no
			// order id extra.
			if (resultCode == 1) {
					Intent feeResult0 = new Intent(resultAction);
		            feeResult0.putExtra("appPkgName",EgameFeeVice.appPkgName);
		    		feeResult0.putExtra("returnValue","feeOk");
					feeResult0.putExtra("paramInt1",0);
					feeResult0.putExtra("paramInt2","0");
					feeResult0.putExtra("paramEgameFeeChannel","EgameFeeChannel.OTHER_PAY");
					sendBroadcast(feeResult0);//发送feeOk广播
			} else {
					Intent feeResult0 = new Intent(resultAction);
		            feeResult0.putExtra("appPkgName",EgameFeeVice.appPkgName);
		    		feeResult0.putExtra("returnValue","feeFail");
		    		sendBroadcast(feeResult0);
			}
		}
    	// Finishing on every result keeps the activity from outliving a single charge.
    	finish();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(tag, "onKeyDown");
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy()");
		super.onDestroy();
	}
}
