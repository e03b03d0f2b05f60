/*
 * Builds a SearchBarView that inflates its layout into itself, binds the title and input fields
 * and sets up the keyboard's done action. The constructor registers the listener and fetches the
 * input method service. onFinishInflate inflates once and fires the notifier, whose onViewChanged
 * binds the views and then installs the editor listener.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingSearchBarView
    extends SearchBarView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    /**
     * Views made in code need this manual call to inflate and bind.
     */
    public static SearchBarView create(Context context, AttributeSet attrs) {
        InflatingSearchBarView view = new InflatingSearchBarView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The manager is fetched before inflation, so the editor listener installed later already
        // has a manager to hide the keyboard with.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The layout is inflated only once, even if onFinishInflate is called again.
            inflate(getContext(), R.layout.item_product_buy, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.internalFindViewById(R.id.textTitle);
        editContent = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.editContent);
        // This call must follow the lookups above, since it attaches to editContent.
        setupEditorAction();
    }

}
