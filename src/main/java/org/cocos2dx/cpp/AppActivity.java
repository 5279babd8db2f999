/*
 * Starts the crash reporting, the fee wrapper and the launch report when the activity is created.
 * Back presses go to the fee wrapper's exit prompt, onStop reports the foreground state, and
 * onDestroy releases the wrapper's result receiver. Fee results are only logged here.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.belredex.EgameFee;
import com.belredex.EgameFeeChannel;
import com.belredex.EgameFeeExit;
import com.belredex.EgameFeeResultListener;
import com.game.util.DataCollect;
import com.testin.agent.base.AgentContext;
import com.testin.agent.common.CustomExceptionHandler;
import com.testin.agent.common.ProcessState;

/**
 * The game's launcher. The cocos2d-x engine is not here, so this is a plain Activity that starts the
 * fee wrapper, the game data reports and the crash reports.
 */
public class AppActivity extends Activity {
	static final String TAG = "AppActivity";
	static final String APP_ID = "paopao";
	static final String APP_KEY = "paopao-key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AgentContext.getInstance().init(getApplicationContext());
		// The previous default handler is kept so the custom report runs first and the earlier
		// crash behavior still follows.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				new CustomExceptionHandler(getApplicationContext()).handleException(e.toString(), e);
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
		// Passes the activity; EgameFeeVice.init also reads the application context and package
		// name from the context it gets.
		EgameFee.init(this, APP_ID, APP_KEY, new EgameFeeResultListener() {
			public void feeOk(int paramInt1, String paramInt2, String mmOrderId, EgameFeeChannel channel) {
				Log.i(TAG, "fee ok, order " + mmOrderId);
			}

			public void feeFail() {
				Log.i(TAG, "fee failed");
			}

			public void feeCancel() {
				Log.i(TAG, "fee cancelled");
			}
		});
		// The "notifi" extra is 1 when the app is opened from the reminder notification, per
		// GameReportsTest, and 0 otherwise.
		DataCollect.getInstance(this).pushStartData(getIntent().getIntExtra("notifi", 0));
		Log.i(TAG, "started");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back is routed to the wrapper's exit flow; returning true below stops the default
		// finish.
		EgameFee.TeleExitGame(this, new EgameFeeExit() {
			public void exit() {
				// The exit report is pushed on its own thread while finish proceeds at once.
				new Thread(new Runnable() {
					public void run() {
						DataCollect.getInstance(AppActivity.this).pushExiteData();
					}
				}).start();
				finish();
			}

			public void cancel() {
				Log.i(TAG, "exit cancelled");
			}
		});
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Updates the foreground state before checking it, so notifyIfBackground sees the state
		// after this stop.
		ProcessState.updateForegroundState(this);
		ProcessState.notifyIfBackground(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the wrapper's result receiver before the activity is torn down.
		EgameFee.onDestroy(this);
		super.onDestroy();
	}
}
