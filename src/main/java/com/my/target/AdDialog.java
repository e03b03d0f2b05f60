/*
 * A dialog with no title and a transparent, full-screen window. Its empty FrameLayout root is
 * handed to a DialogListener, which fills in the content. The same listener hears focus changes
 * and dismissal. Instances are built only through create, which requires the listener up front.
 */
package com.my.target;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AdDialog extends Dialog {

    @NonNull
    private final DialogListener listener;

    private AdDialog(@NonNull DialogListener listener, @NonNull Context context) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    public static AdDialog create(@NonNull DialogListener dialogListener, @NonNull Context context) {
        return new AdDialog(dialogListener, context);
    }

    @Override
    public void dismiss() {
        // The listener is notified only after the parent has dismissed the dialog.
        super.dismiss();
        listener.onDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout rootView = new FrameLayout(getContext());
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Matching the parent in both directions makes the transparent window cover the screen
            // instead of wrapping its content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // The listener receives the root before super.onCreate runs, so its views are in place by
        // the time creation finishes.
        listener.onDialogCreated(this, rootView);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The listener hears about the change before the parent's handling.
        listener.onFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    public interface DialogListener {
        void onFocusChanged(boolean isHasFocus);
        void onDialogCreated(@NonNull AdDialog dialog, @NonNull FrameLayout parent);
        void onDismiss();
    }
}
