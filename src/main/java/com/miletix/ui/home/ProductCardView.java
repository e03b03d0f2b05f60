/*
 * FrameLayout that holds a product card's icon, header texts and contents group and exposes them
 * through getters for the presenter. The fields stay null until ProductCardViewImpl inflates the
 * card layout and fills them.
 */
package com.miletix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miletix.control.SlideTextView;

public class ProductCardView extends FrameLayout
{
    // Member variables
    HomeActivity activity;
    
    /**
     * Container the presenter inflates the product grid into.
     */
    ViewGroup vGroupContents;
    ImageView imageIcon;
    SlideTextView textTitle;
    SlideTextView textDescription;
    SlideTextView textUpper1;
    SlideTextView textUpper2;
    
    
    public ProductCardView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    
    void resolveActivity() {
        // The card must be built with a HomeActivity context; any other context makes this cast
        // throw ClassCastException.
        activity = ((HomeActivity) getContext());
    }
    
    public ViewGroup getGroupContents() {
        return vGroupContents;
    }
    
    public ImageView getImageIcon() {
        return imageIcon;
    }
    
    public SlideTextView getTextDescription() {
        return textDescription;
    }
    
    public SlideTextView getTextTitle() {
        return textTitle;
    }
    
    public SlideTextView getTextUpper1() {
        return textUpper1;
    }
    
    public SlideTextView getTextUpper2() {
        return textUpper2;
    }
}
