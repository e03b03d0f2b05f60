/*
 * Grid cell for a theme that shows its name and icon, plus a check mark and a border while it is
 * selected. The child view fields are filled by a subclass after inflation. bindSelection sets the
 * content and the initial indicators, and later setSelected calls flip the same indicators through
 * dispatchSetSelected.
 */
package com.miletix.ui.theme;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.model.Theme;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.StringUtil;

public class ThemeItemView extends FrameLayout {

    TextView nameText;

    ImageView icon;

    ImageView rect;

    ImageView check;

    Activity activity;

    public ThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; it is also the lifecycle owner Glide loads against in
        // bindTheme.
        this.activity = (Activity) context;

        // 3 dp of padding on every side, converted to pixels for the screen's density.
        int paddingPx = ScreenMetrics.dpToPx(3);
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    public TextView getTextName() {
        return nameText;
    }

    public ImageView getImageIcon() {
        return icon;
    }

    public ImageView getImageRect() {
        return rect;
    }

    public ImageView getImageCheck() {
        return check;
    }

    public void bindTheme(Theme theme) {
        nameText.setText(theme.getName());

        // A non-empty icon URL wins and is loaded with Glide; otherwise a nonzero drawable
        // resource is shown, and with neither the icon view is not touched.
        if (!StringUtil.isEmpty(theme.getIconUrl())) {
            Glide.with(activity)
                    .load(theme.getIconUrl())
                    .into(icon);

        } else if (theme.getIconResource() != 0) {
            icon.setImageResource(theme.getIconResource());
        }
    }

    public void bindSelection(Theme theme, boolean selected) {
        bindTheme(theme);
        // The check hides as INVISIBLE and keeps its space, while the border goes GONE and takes
        // none.
        check.setVisibility(selected ? VISIBLE : INVISIBLE);
        rect.setVisibility(selected ? VISIBLE : GONE);
    }

    /**
     * selected 상태가 변경될 시 호출되어 체크, 사각 테두리 표시/미표시 한다.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        check.setVisibility(selected ? VISIBLE : INVISIBLE);
        rect.setVisibility(selected ? VISIBLE : GONE);
    }
}
