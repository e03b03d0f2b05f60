/*
 * Subclass of AppSelectDialog that supplies the threading its annotations ask for. loadApps runs
 * on BackgroundExecutor, while populateGrid and dismissDialog are handed to UiThreadExecutor with
 * no delay so they run on the main thread. It also keeps the fragment's root view for id lookups
 * and offers a builder that creates this subclass with arguments. The dialog should be created
 * through builder() so these overrides are in effect.
 */
package com.miletix.ui.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppSelectDialog_
    extends AppSelectDialog
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier for the duration of state restore and creation, then
        // puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void restoreState(Bundle bundle) {
    }

    @Override
    void dismissDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AppSelectDialog_.super.dismissDialog();
            }

        }
        , 0L);
    }

    @Override
    void populateGrid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AppSelectDialog_.super.populateGrid();
            }

        }
        , 0L);
    }

    @Override
    void loadApps() {
        // Anything thrown by the load goes to the default uncaught exception handler instead of
        // being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                                       @Override
                                       public void execute() {
                                           try {
                                               AppSelectDialog_.super.loadApps();
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AppSelectDialog>
    {


        /**
         * Creates the subclass, not AppSelectDialog itself, so the threading overrides apply.
         */
        @Override
        public AppSelectDialog build() {
            AppSelectDialog_ fragment_ = new AppSelectDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
