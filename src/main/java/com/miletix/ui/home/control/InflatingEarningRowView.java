/*
 * Builds an EarningRowView that inflates its row layout into itself and binds the title, value and
 * guide image fields. The listener is registered in the constructor, while inflation and binding
 * happen in onFinishInflate, which create() calls directly for views built in code.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingEarningRowView
    extends EarningRowView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingEarningRowView(Context context) {
        super(context);
        registerNotifier();
    }

    public static EarningRowView create(Context context) {
        InflatingEarningRowView view = new InflatingEarningRowView(context);
        view.onFinishInflate();
        return view;
    }

    private void registerNotifier() {
        // The current notifier is replaced only for the registration call and put back afterwards,
        // so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_earning, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.internalFindViewById(R.id.textTitle);
        valueText = (TextView) hasViews.internalFindViewById(R.id.textValue);
        guideImage = (ImageView) hasViews.internalFindViewById(R.id.imageGuide);
        // The base class hook runs only after all three fields are set, and the base
        // implementation does nothing.
        onViewsReady();
    }

}
