/*
 * Process-wide holder for the application context and a Handler, created lazily by getInstance and
 * filled in by init. init must run before any other call: until then getResources and isDebuggable
 * log a warning and return null or false, while post, postDelayed, removeCallbacks and showToast
 * would dereference a null handler. Toasts are posted through the handler and read the context
 * back from the singleton when they run.
 */
package com.miletix;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.miletix.logging.Logger;

public class GlobalAppHolder {

	protected 				Context 	context;
	protected 				Application application;
	protected static 		GlobalAppHolder instance;
	protected 				Handler 	handler;

	private Boolean debuggable = null;

	public static GlobalAppHolder getInstance(){
		
		if(instance == null){
			instance = new GlobalAppHolder();
		}

		return instance;
	}

	private void logWrongUsage(){
		Log.w("GlobalAppHolder", "GlobalApplication: Wrong usage.");
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}

	public Resources getResources() {
		
		if(context == null){
			
			logWrongUsage();
			
			return null; 
		}
		
		return context.getResources();
	}

	public void init(Application app){
		
		application = app;
		
		context = application.getApplicationContext();
		
		// The no-argument Handler binds to the Looper of the thread calling init, so every posted
		// runnable, toasts included, runs on that thread.
		handler = new Handler();
	}
	
	public boolean isDebuggable() {
		
		// Cached after the first successful lookup
		if(debuggable != null) {
			return debuggable;
		}
		
		boolean g = false;
		try {
			
			// Returning early here skips the cache, so a call made before init is retried once a
			// context exists.
			if(context == null){
				logWrongUsage();
				
				return false;
			}
			
			int flags = context.getApplicationInfo().flags;
			g = ( flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0;
			
			debuggable = g;
		} catch (Exception e) {

			Logger.logException(e);
		}
		
		return g;
	}

	public void removeCallbacks(Runnable r) {
		
		handler.removeCallbacks(r);
	}

	public void post(Runnable r) {

		handler.post(r);
	}

	public void postDelayed(Runnable r, long delayMillis) {

		handler.postDelayed(r, delayMillis);
	}

	public void showToastFromResource(final int msgResourceId) {
		
		// Only Integer.MIN_VALUE is skipped; any other id is resolved, which needs init to have
		// run because getResources() returns null before it.
		if(msgResourceId > Integer.MIN_VALUE){
			
			showToast( getResources().getString(msgResourceId) );
		}
	}

	public void showToast(final CharSequence text) {

		if(text == null || text.length() <= 0) {
			return;
		}
		
		this.getHandler().post(new Runnable() {

			@Override
			public void run() {
				
				Toast toast = Toast.makeText(GlobalAppHolder.getInstance().getContext(), text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, toast.getXOffset(), toast.getYOffset());
				toast.show();
			}

		});
	}
}
