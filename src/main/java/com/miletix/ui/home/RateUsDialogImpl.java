/*
 * Rate-us dialog subclass that inflates R.layout.fragment_rate_us, finds its text and icon views
 * and routes the yes and no clicks to the DialogHelper state handlers. onCreate registers this
 * dialog with its own notifier, onViewCreated fires it, and onViewChanged binds the views,
 * attaches both click listeners and calls onViewsReady. The handlers switch on the state that
 * DialogHelper sets to INITIAL in onCreateDialog.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RateUsDialogImpl
    extends DialogHelper
    implements BeanHolder, HasViews, OnViewChangedListener
{


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * getBean returns null for any class not stored through putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Registration goes to the notifier onCreate has made current, so only this dialog's
     * onViewCreated triggers its onViewChanged.
     */
    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after setup, so later registrations elsewhere do not
        // go to this dialog's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent supplies no view, the rate-us layout is inflated without attaching it;
        // the DialogFragment places it in its dialog.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_rate_us, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, updateView has no views to set, so state changes belong only to the time the
        // view exists, which is when the click listeners can fire.
        contentView_ = null;
        textYes = null;
        textNo = null;
        textQuestion = null;
        imageIcon = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textYes = ((TextView) hasViews.internalFindViewById(R.id.textYes));
        textNo = ((TextView) hasViews.internalFindViewById(R.id.textNo));
        textQuestion = ((TextView) hasViews.internalFindViewById(R.id.textQuestion));
        imageIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
        // Listeners are attached only for the views the layout contains.
        if (textYes!= null) {
            textYes.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Yes in INITIAL moves to SATISFIED and redraws; in SATISFIED it records the
                    // rating, opens the store page and dismisses; in UNSATISFIED it records
                    // feedback, opens the feedback page and dismisses.
                    RateUsDialogImpl.this.onYesClicked();
                }

            }
            );
        }
        if (textNo!= null) {
            textNo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // No in INITIAL moves to UNSATISFIED and redraws; in either later state it
                    // dismisses the dialog.
                    RateUsDialogImpl.this.onNoClicked();
                }

            }
            );
        }
        // onViewsReady has an empty body in DialogHelper and is called once both listeners are
        // set.
        onViewsReady();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the framework has finished its own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
