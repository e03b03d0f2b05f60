/*
 * Subclass of ProductCardView that fills itself with the card_product layout and binds its
 * children. The constructor registers the view with its own notifier. The first onFinishInflate
 * inflates the layout and fires that notifier. onViewChanged then looks up the child views into
 * inherited fields and calls initActivity.
 */
package com.miletix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.control.SlideTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class ProductCardView_
    extends ProductCardView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public static ProductCardView build(Context context, AttributeSet attrs) {
        ProductCardView_ instance = new ProductCardView_(context, attrs);
        // Code that creates the view directly skips XML inflation, so onFinishInflate is called by
        // hand to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps card_product from being added twice if onFinishInflate runs again, while
        // super.onFinishInflate still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly inside this view.
            inflate(getContext(), R.layout.card_product, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // The temporary swap makes the static registration attach this view to its own notifier,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        groupContents = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupContents));
        imageIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
        textTitle = ((SlideTextView) hasViews.internalFindViewById(R.id.textTitle));
        textDescription = ((SlideTextView) hasViews.internalFindViewById(R.id.textDescription));
        textUpper1 = ((SlideTextView) hasViews.internalFindViewById(R.id.textUpper1));
        textUpper2 = ((SlideTextView) hasViews.internalFindViewById(R.id.textUpper2));
        // Runs after all fields are bound, so initActivity can use them.
        initActivity();
    }

}
