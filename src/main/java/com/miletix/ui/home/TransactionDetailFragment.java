/*
 * Extends TransactionDetailFragment2 to inflate the transaction layout, bind its views and clicks,
 * and run bindTransaction on the UI thread. onCreate installs its own notifier around the parent
 * onCreate. init_ registers this fragment as the view listener and resolves the red and theme
 * colors before the parent runs. onViewCreated fires the notifier, so onViewChanged finds the
 * views, wires the handlers and finally calls initFromArguments. onDestroyView drops the root and
 * most view references.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.miletix.R;
import com.miletix.model.Transaction;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransactionDetailFragment
    extends TransactionDetailFragment2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are stored by class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> iocBeans = new HashMap<Class<?> , Object>();
    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(final Class<T> classType) {
        return(T) iocBeans.get(classType);
    }

    @Override
    public<T> void putBean(final Class<T> classType, T bean) {
        iocBeans.put(classType, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The colors are resolved here, before super.onCreate, so the parent already has them;
        // getActivity() is non-null because onCreate runs only after the fragment is attached.
        failedColor = ContextCompat.getColor(getActivity(), R.color.slide_red);
        normalColor = ContextCompat.getColor(getActivity(), R.color.theme_main);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; fragment_transaction is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_transaction, container, false);
        }
        return rootView;
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView, when there is no root.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after the parent's onViewCreated, so view binding happens once the
        // hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing the references keeps this fragment from holding views of a destroyed hierarchy
        // while it is kept in memory without one.
        super.onDestroyView();
        rootView = null;
        cancelLayout = null;
        statusText = null;
        timeText = null;
        productNameText = null;
        priceText = null;
        messageText = null;
        linkText = null;
        cancelText = null;
        refundText = null;
        questionText = null;
        coverImage = null;
        iconImage = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound to the id shown here, and a missing id leaves the field null. Each
        // click listener below is set only when its view was found.
        contentLayout = hasViews.internalFindViewById(R.id.vGroupInfo);
        cancelLayout = hasViews.internalFindViewById(R.id.vGroupParent);
        statusText = hasViews.internalFindViewById(R.id.textState);
        timeText = hasViews.internalFindViewById(R.id.textUpdatedTime);
        productNameText = hasViews.internalFindViewById(R.id.textTitle);
        priceText = hasViews.internalFindViewById(R.id.textProduct);
        messageText = hasViews.internalFindViewById(R.id.textDescription);
        linkText = hasViews.internalFindViewById(R.id.textLink);
        cancelText = hasViews.internalFindViewById(R.id.textCancel);
        refundText = hasViews.internalFindViewById(R.id.textRefund);
        questionText = hasViews.internalFindViewById(R.id.textHelp);
        coverImage = hasViews.internalFindViewById(R.id.imageBackground);
        iconImage = hasViews.internalFindViewById(R.id.imageIcon);
        if (linkText!= null) {
            linkText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openLink();
                }

            }
            );
        }
        if (cancelText!= null) {
            cancelText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    cancelTransaction();
                }

            }
            );
        }
        if (refundText!= null) {
            refundText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    requestRefund();
                }

            }
            );
        }
        if (questionText!= null) {
            questionText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    contactSupport();
                }

            }
            );
        }
        if (cancelLayout!= null) {
            // The cancel layout consumes every touch by returning true, so touches never reach
            // views beneath it, and each event calls clearState.
            cancelLayout.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    clearState();
                    return true;
                }

            }
            );
        }
        // Arguments are read last, so every view and listener is already in place when the
        // transaction is shown.
        initFromArguments();
    }

    @Override
    void bindTransaction(final Transaction transaction) {
        // Passes the parent's bindTransaction to the UI thread task runner with an empty id and no
        // delay, so callers on any thread can bind safely to the views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TransactionDetailFragment.super.bindTransaction(transaction);
            }

        }
        , 0);
    }
}
