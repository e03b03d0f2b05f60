/*
 * Fills a message row with title, content, status, an abbreviated date and an icon that Glide
 * loads from the message's icon URL. Views are bound by MessageItemView_, so dispatchViews must
 * run after that subclass has inflated the layout.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.model.Message;

import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_message)
public class MessageItemView extends FrameLayout {

    /**
     * Formats the date only, without time or year, with month and weekday names abbreviated.
     */
    static final int DATE_TIME_FLAGS = DateUtils.FORMAT_ABBREV_ALL
            | DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_NO_YEAR;

    @ViewById ImageView iconView;
    @ViewById TextView titleView;
    @ViewById TextView contentView;
    @ViewById TextView statusView;
    @ViewById TextView dateView;

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchViews(Message message) {
        titleView.setText(message.getTitle());
        contentView.setText(message.getContent());
        statusView.setText(message.getStatus());

        Date date = message.getTime();
        // A null time leaves the date text as it was.
        if (date != null) {
            dateView.setText(DateUtils.formatDateTime(
                    getContext(), date.getTime(), DATE_TIME_FLAGS));
        }

        Glide.with(getContext()).load(message.getIconUrl()).into(iconView);
    }
}
