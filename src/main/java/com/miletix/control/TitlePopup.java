/*
 * A full-screen popup that shows a title and is dismissed by a tap on its content or outside it.
 * showBelowActionBar places it under the activity's action bar, with top padding so the content
 * starts at the anchor view's height.
 */
package com.miletix.control;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miletix.R;

public class TitlePopup extends PopupWindow implements View.OnClickListener{

    TextView titleView;
    View closeButton, anchor;

    public TitlePopup(View anchor, String title) {
        super(View.inflate(anchor.getContext(), R.layout.view_popup, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View pc = getContentView();
        // If inflation gives no content view, the constructor returns early and anchor stays null.
        if (pc == null)
            return;

        titleView = (TextView) pc.findViewById(R.id.textTitle);
        closeButton = pc.findViewById(R.id.imageClose);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // Outside touches are caught here and dismiss the popup instead of passing through.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Close the window when touched outside
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        titleView.setText(title);

        // A click anywhere on the content dismisses the popup through onClick.
        pc.setOnClickListener(this);

        this.anchor = anchor;
    }

    public void showBelowActionBar(){
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && anchor.getContext() instanceof AppCompatActivity) {


            AppCompatActivity activity = (AppCompatActivity) anchor.getContext();
            // The platform's action bar container is looked up first, then the app's own id. One
            // of the two must be found, because the padding line reads its height.
            View wrapperView = activity.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
            if (wrapperView == null)
                wrapperView = activity.findViewById(R.id.action_bar_container);
            // The padding places content at the anchor's screen row: with the anchor at y 300 and
            // a bar 120 tall, the padding is 180.
            getContentView().setPadding(0, anchorLoc[1] - wrapperView.getHeight(), 0, 0);
            setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.trans_black)));
            showAsDropDown(wrapperView);
        } else {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
