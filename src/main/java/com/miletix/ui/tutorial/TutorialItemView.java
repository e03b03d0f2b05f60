/*
 * White FrameLayout for one tutorial page; its image, title and description views are exposed
 * through getters for a caller to fill.
 */
package com.miletix.ui.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_tutorial)
public class TutorialItemView extends FrameLayout {

    /**
     * These fields stay null until the subclass binds them after inflating item_tutorial, so the
     * getters return null before that.
     */
    @ViewById
    ImageView imageTutorial;
    @ViewById
    TextView textTitle;
    @ViewById
    TextView textDescription;

    public ImageView getImageTutorial() {
        return imageTutorial;
    }

    public TextView getTextDescription() {
        return textDescription;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public TutorialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }
}
