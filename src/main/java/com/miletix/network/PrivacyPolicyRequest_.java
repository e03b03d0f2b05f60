/*
 * Subclass returned by PrivacyPolicyRequest.get() that moves both request calls onto the
 * AndroidAnnotations BackgroundExecutor, so the superclass builds and sends requests off the
 * caller's thread. Each override wraps the super call in a task and routes any Throwable to the
 * default uncaught-exception handler. rebind swaps the stored context.
 */
package com.miletix.network;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class PrivacyPolicyRequest_
    extends PrivacyPolicyRequest
{

    private Context context_;
    private Object rootFragment_;

    private PrivacyPolicyRequest_(Context context) {
        this.context_ = context;
        init_();
    }

    private PrivacyPolicyRequest_(Context context, Object rootFragment) {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Creates a fresh instance per call; no instance is cached or shared.
     */
    public static PrivacyPolicyRequest_ getInstance_(Context context) {
        return new PrivacyPolicyRequest_(context);
    }

    public static PrivacyPolicyRequest_ getInstance_(Context context, Object rootFragment) {
        return new PrivacyPolicyRequest_(context, rootFragment);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    @Override
    public void callConsent(final boolean isOptIn, final PrivacyPolicyRequest.ConsentResponseListener listener) {
        // The task is submitted with zero delay, so the method returns before the request is
        // built.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The superclass's null-listener check now throws on the worker thread, so the
                    // caller never receives that exception directly.
                    PrivacyPolicyRequest_.super.callConsent(isOptIn, listener);
                } catch (Throwable e) {
                    // The error goes to the process-wide default handler together with the worker
                    // thread, instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void callPrivacyPolicy(final PrivacyPolicyRequest.PrivacyPolicyResponseListener listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PrivacyPolicyRequest_.super.callPrivacyPolicy(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
