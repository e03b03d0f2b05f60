/*
 * Builds a black, full-size view, laid out entirely in code, that stacks the given player view
 * above an info panel. The player is sized to 16:9 of the portrait screen width and pushed down by
 * a fifth of the portrait screen height. The info panel puts a square image on the left and a
 * column with the title and an optional description on the right. The constructor must assign
 * title, description and imageUrl before building the panel, because the create helpers read those
 * fields.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;

public class VideoAdLandscapeView extends RelativeLayout {
    private String title;
    private String description;
    private String imageUrl;

    public VideoAdLandscapeView(Context context, View player, String title, String description, String imageUrl) {
        super(context);
        this.title = title;
        this.description = description;
        // These fields must be set before createInfoPanel runs below, since the helpers read them.
        this.imageUrl = imageUrl;

        // Portrait dimensions are used whatever the current orientation, with x as width and y as
        // height.
        Point screenSize = DeviceUtils.getPortraitScreenSize(context);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        setBackgroundColor(Color.BLACK);

        LinearLayout vtembLayout = new LinearLayout(context);
        vtembLayout.setOrientation(LinearLayout.VERTICAL);

        // Height is width × 9 / 16, truncated; for example, a width of 1080 gives 607.
        LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 9F / 16F));

        // The top margin is 0.4 / 2 = 20% of the portrait height; for example, a height of 1920
        // gives 384 pixels.
        playerLayoutParams.setMargins(0, (int) (screenHeight * 0.4 / 2.0), 0, 0);
        // The player must not already have a parent, since addView throws IllegalStateException
        // for a view that has one.
        vtembLayout.addView(player, playerLayoutParams);

        View infoPanel = createInfoPanel(context);

        LinearLayout.LayoutParams infoPanelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        vtembLayout.addView(infoPanel, infoPanelParams);
        addView(vtembLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private View createInfoPanel(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout descriptionLayout = new LinearLayout(context);
        descriptionLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        // A 38dp square image with a 14dp gap to its right, before the text column.
        LinearLayout.LayoutParams distantImageLayoutParams = new LinearLayout.LayoutParams(DrawingUtils.dipToPixel(context, 38), DrawingUtils.dipToPixel(context, 38));
        distantImageLayoutParams.setMargins(0, 0, DrawingUtils.dipToPixel(context, 14), 0);

        // The shared image loader fills the ImageView from imageUrl.
        BuzzLocker.getInstance().getImageLoader().displayImage(imageUrl, imageView);
        descriptionLayout.addView(imageView, distantImageLayoutParams);

        // A width of 0 with weight 1 makes the text column take all the width left over after the
        // image.
        LinearLayout.LayoutParams rewardDescriptionParams = new LinearLayout.LayoutParams(DrawingUtils.dipToPixel(context, 0),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rewardDescriptionParams.weight = 1.0F;

        LinearLayout rewardDescriptionLayout = new LinearLayout(context);
        rewardDescriptionLayout.setOrientation(LinearLayout.VERTICAL);

        // The title is always added, even when it is null or empty.
        rewardDescriptionLayout.addView(createTitleView(context));

        TextView descriptionView = createDescriptionView(context);
        if (descriptionView != null) {
            LinearLayout.LayoutParams descriptionViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            descriptionViewParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);

            rewardDescriptionLayout.addView(descriptionView, descriptionViewParams);
        }

        descriptionLayout.addView(rewardDescriptionLayout, rewardDescriptionParams);

        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Insets the whole row by 28dp on the left, 14dp on top and 20dp on the right.
        descriptionLayoutParams.setMargins(DrawingUtils.dipToPixel(context, 28),
                DrawingUtils.dipToPixel(context, 14),
                DrawingUtils.dipToPixel(context, 20),
                0);

        layout.addView(descriptionLayout, descriptionLayoutParams);

        return layout;
    }

    /**
     * A null or empty description returns null, so the panel adds neither a description view nor
     * its 14dp top margin.
     */
    private TextView createDescriptionView(Context context) {
        // A null or empty description skips the view, and the layout then adds no description
        // view and no 14dp gap when skipped.
        if (TextUtils.isEmpty(description)) {
            return null;
        }

        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#BBBBBB"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTypeface(Typeface.SANS_SERIF);
        // Adds 4dp of extra spacing between lines, with the line height multiplier left at 1.
        textView.setLineSpacing(DrawingUtils.dipToPixel(context, 4), 1);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // The description is parsed as HTML, so its markup is rendered and not shown as text; long
        // text is cut to three lines with an ellipsis.
        textView.setText(Html.fromHtml(description));

        return textView;
    }

    private View createTitleView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Removes the font's extra padding above and below the title text.
        textView.setIncludeFontPadding(false);

        textView.setText(this.title);

        return textView;
    }
}
