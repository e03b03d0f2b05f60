/*
 * Routes screen and power broadcasts to the superclass handlers after the superclass's own
 * onReceive runs: wake-up actions go to handleWakeUp, lock actions to handleLock and
 * ACTION_USER_PRESENT to handleUserPresent. Any other action gets no handler call.
 */
package com.miletix.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.Arrays;
import java.util.List;

public final class ScreenEventReceiver_ extends ScreenEventReceiver {

	/**
	 * Any of these actions is handled as a wake-up.
	 */
	public static final List<String> wakeUpActions = Arrays.asList(
			Intent.ACTION_BOOT_COMPLETED,
			Intent.ACTION_POWER_CONNECTED,
			Intent.ACTION_POWER_DISCONNECTED,
			Intent.ACTION_SCREEN_ON
	);

	/**
	 * "miletix.START_LOCK" is sent by SlideService when it starts while the screen is off.
	 */
	public static final List<String> lockActions = Arrays.asList(
			"miletix.START_LOCK",
			Intent.ACTION_SCREEN_OFF
	);

	private void initAudioManager(Context context) {
		this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// audioManager is set on every broadcast, before super.onReceive and the handlers run.
		initAudioManager(context);
		super.onReceive(context, intent);
		String action;
		action = intent.getAction();
		// The lists are checked in order, so an action present in both would count as a wake-up;
		// the two lists share no action at present.
		if (wakeUpActions.contains(action)) {
			handleWakeUp(context, intent);
		} else if (lockActions.contains(action)) {
			handleLock(context, intent);
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			handleUserPresent(context);
		}
	}
}
