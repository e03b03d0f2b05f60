/*
 * Builds a TransactionView2 that inflates the transaction layout into itself and fills eight
 * inherited view fields from it. The constructor registers this view as a listener on its private
 * notifier. onFinishInflate inflates once and fires that notifier so onViewChanged runs after the
 * views exist, and create() makes that call for views built in code.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingTransactionItemView
    extends TransactionView2
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingTransactionItemView(Context context) {
        super(context);
        registerNotifier();
    }

    public static TransactionView2 create(Context context) {
        InflatingTransactionItemView view = new InflatingTransactionItemView(context);
        view.onFinishInflate();
        return view;
    }

    private void registerNotifier() {
        // The previous current notifier is put back after registration, leaving other views'
        // notifiers unchanged.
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
        // The flag blocks a second inflation on repeated calls.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_transaction, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names and ids differ here: vGroupMonth feeds timeGroup, textValue feeds
        // detailText, textMessage feeds account and textDate feeds requestedDate.
        timeGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupMonth);
        monthText = (TextView) hasViews.internalFindViewById(R.id.textMonth);
        productName = (TextView) hasViews.internalFindViewById(R.id.textName);
        detailText = (TextView) hasViews.internalFindViewById(R.id.textValue);
        account = (TextView) hasViews.internalFindViewById(R.id.textMessage);
        state = (TextView) hasViews.internalFindViewById(R.id.textState);
        requestedDate = (TextView) hasViews.internalFindViewById(R.id.textDate);
        imageIcon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
    }

}
