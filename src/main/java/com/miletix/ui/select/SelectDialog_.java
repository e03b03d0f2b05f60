/*
 * Subclass of SelectDialog that adds view-change notification, a bean map keyed by class, and
 * thread dispatch. loadApps runs the base list building through BackgroundExecutor. populateGrid
 * and closeOnError are queued on the UI thread through UiThreadExecutor. As a result, the launcher
 * query and label sorting run off the UI thread, and the view work runs on it.
 */
package com.miletix.ui.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectDialog_ extends SelectDialog implements HasViews,
		BeanHolder {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * getBean returns null for any class that was never put.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public <T> T getBean(Class<T> beanClass) {
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Null before onCreateView and after onDestroyView, so lookups at those times return null.
		if (contentView_ == null) {
			return null;
		}
		return (T) contentView_.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier is installed only for the duration of onCreate, and the
		// previous one is then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		restoreState(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);

		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.contentView_ = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Once the base view exists, listeners registered on this fragment's notifier are told
		// about it.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	private void restoreState(Bundle savedInstanceState) {
	}

	@Override
	void closeOnError() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SelectDialog_.super.closeOnError();
			}
		}, 0L);
	}

	@Override
	void populateGrid() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SelectDialog_.super.populateGrid();
			}
		}, 0L);
	}

	@Override
	void loadApps() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				// The base method already catches Throwable and calls closeOnError; anything else
				// that escapes goes to the default uncaught exception handler.
				try {
					SelectDialog_.super.loadApps();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
