/*
 * Calls the listener at the start of each clock hour through a Handler bound to the constructing
 * thread's Looper. start schedules the first tick, and each tick reschedules itself until stop
 * removes it.
 */
package com.zenvitec.locker;

import android.os.Handler;

import java.util.Calendar;

class OnTimeTrigger {
	private OnTimeTriggerListener listener;

	private Handler handler = new Handler();
	private final Runnable tickTask = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onTrigger();
			}

			long delay = getMillisUntilNextHour();
			// An early tick, such as at xx:59:59.500 leaving 500 ms, waits one second instead, so
			// the hour cannot fire twice.
			if (delay <= 1000) {
				delay = 1000;
			}
			handler.postDelayed(tickTask, delay);
		}
	};

	public interface OnTimeTriggerListener {
		void onTrigger();
	}

	public OnTimeTrigger(OnTimeTriggerListener listener) {
		this.listener = listener;
	}

	private long getMillisUntilNextHour() {
		Calendar calendar = Calendar.getInstance();

		return 60 * 60 * 1000 - (calendar.get(Calendar.MINUTE) * 60 * 1000 + calendar.get(Calendar.SECOND) * 1000 + calendar.get(Calendar.MILLISECOND));
	}

	void start() {
		handler.postDelayed(tickTask, getMillisUntilNextHour());
	}

	void stop() {
		handler.removeCallbacks(tickTask);
	}
}
