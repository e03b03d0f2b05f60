/*
 * Runs a landing callback right away when the device is unlocked, and otherwise defers it until
 * the user unlocks. In the locked case it starts LandingHelperActivity and registers a receiver
 * for ACTION_USER_PRESENT. That receiver unregisters itself and then calls the stored
 * LandingInterface, so each registration fires the callback at most once.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.LandingHelperActivity;
import com.zenvitec.lib.BuzzLog;

public class LandingHelper {
	static final String TAG = "com.zenvitec.buzzscreen.sdk.feed.model.LandingHelper";
	Context context;
	BroadcastReceiver receiver = null;
	public interface LandingInterface {
		public void landing();
	}
	public LandingHelper(Context context){
		this.context = context;
	}
	private void registerUnlockReceiver(final LandingInterface landingInterface) {
		if (receiver != null) return;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
					BuzzLog.d(TAG, "receiverUnlock onReceive");
					// Unregistering before calling landing keeps a later unlock broadcast from
					// running the same callback again.
					unregisterUnlockReceiver();
					landingInterface.landing();
				}
			}
		};

		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
	}

	void unregisterUnlockReceiver() {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			receiver = null;
		}
	}

	public void landing(LandingInterface li){
		if(li==null){
			return;
		}
		boolean locked = DeviceUtils.isLocked(context);
		if (!locked){
			li.landing();
		} else {
			BuzzLog.d(TAG, "locked. use landing helper activity.");
			// Dropping any earlier receiver first means only the latest callback stays pending.
			// Without this, the guard in registerUnlockReceiver would keep the old receiver.
			unregisterUnlockReceiver();
			registerUnlockReceiver(li);
			Intent intent = new Intent(context, LandingHelperActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
