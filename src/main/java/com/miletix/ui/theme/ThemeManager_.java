/*
 * Process-wide ThemeManager that moves saving to a background thread. getInstance creates the
 * single instance on the first call and returns it afterwards. saveSelectedTheme queues the
 * inherited save on BackgroundExecutor, so reflection and preference writes do not run on the
 * calling thread.
 */
package com.miletix.ui.theme;

import android.content.Context;

import com.miletix.model.Theme;
import com.miletix.model.ThemeData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThemeManager_ extends ThemeManager {

    private static ThemeManager_ instance_;

    private ThemeManager_(Context context) {
    }

    public static ThemeManager_ getInstance(Context context) {
        if (instance_ == null) {
            // No notifier is current while the instance is built, so nothing can register view
            // listeners on it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ThemeManager_(context.getApplicationContext());
            instance_.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initialize() {
    }

    @Override
    public void saveSelectedTheme(final Theme theme, final ThemeData themeData) {
        // May return before the save has run, so an immediate getSelectedThemeId can still give
        // the old id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ThemeManager_.super.saveSelectedTheme(theme, themeData);
                } catch (Throwable e) {
                    // Failures are handed to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
