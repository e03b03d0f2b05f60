/*
 * Shows one message: its title, content, status, a short date and an icon loaded with Glide. The
 * view fields start null and MessageViewImpl assigns them after inflation, so bind needs a view
 * built through that class.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.model.Message;

import java.util.Date;

public class MessageView extends FrameLayout {
    ImageView imageIcon;

    TextView textTitle;

    TextView textContent;

    TextView textStatus;

    TextView textDate;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Message message) {
        textTitle.setText(message.getTitle());
        textContent.setText(message.getContent());
        textStatus.setText(message.getStatus());

        Date time = message.getTime();
        // With no time, the date text is left as it was, so a reused view keeps whatever date it
        // showed before.
        if (time != null) {
            // The flags give month and day in abbreviated form and leave out the year.
            textDate.setText(DateUtils.formatDateTime(
                    getContext(),
                    time.getTime(),
                    DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_NO_YEAR
                            | DateUtils.FORMAT_ABBREV_ALL
            ));
        }

        Glide.with(getContext())
                .load(message.getIconUrl())
                .into(imageIcon);
    }
}
