package com.miletix;

import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miletix.ui.SlideLinkActivity;
import com.miletix.ui.start.StartFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A1: the program's start. The Application sets up the app, the launcher opens slide://start.
 * Also the start command: it prints the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SlideApplication_);  // TestSlideApplication_ under the tests
        assertSame(app, SlideApplication_.getInstance());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SlideLinkActivity.class.getName(), launcher.getComponent().getClassName());
        SlideLinkActivity activity = Robolectric.buildActivity(SlideLinkActivity.class, launcher).setup().get();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(screen instanceof StartFragment2);
        // Without a session the urgent-notice request is refused and the loading cover goes away.
        waitFor(() -> screen.getView().findViewById(R.id.progress).getVisibility() == View.GONE);

        StringBuilder shown = new StringBuilder("Start screen:");
        print(screen.getView(), shown);
        System.out.println(shown);
        assertTrue(shown.toString().contains(app.getString(R.string.sign_up_with_email)));
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
