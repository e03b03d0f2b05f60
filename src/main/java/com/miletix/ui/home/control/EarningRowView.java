/*
 * Horizontal row showing a title and a value, whose text and image views are assigned from outside
 * after construction.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EarningRowView extends LinearLayout {
    public TextView titleText;

    public TextView valueText;

    public ImageView guideImage;

    public EarningRowView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, 0, 1);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null value hides the whole row and leaves both texts untouched, while a non-null value
     * sets both texts.
     */
    public void bindTexts(String title, String value) {
        if (value != null) {
            titleText.setText(title);
            valueText.setText(value);
        } else {
            setVisibility(GONE);
        }
    }

    void onViewsReady() {

    }
}
