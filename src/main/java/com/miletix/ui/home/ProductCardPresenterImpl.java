/*
 * Presenter subclass that fills the activity field from the Context it is built with and runs
 * showProducts on the main thread through UiThreadExecutor with no delay. The constructor is
 * private, so newInstance is the way to create it.
 */
package com.miletix.ui.home;

import android.content.Context;
import android.util.Log;

import com.miletix.model.Product;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;

public final class ProductCardPresenterImpl
    extends ProductCardPresenter
{


    private Context context_;
    private Object rootFragment_;

    private ProductCardPresenterImpl(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ProductCardPresenterImpl newInstance(Context context, Object rootFragment) {
        return new ProductCardPresenterImpl(context, rootFragment);
    }

    private void init_() {
        // activity is set only for a HomeActivity context; otherwise it stays null, the warning is
        // logged and onResponse drops every reply.
        if (context_ instanceof HomeActivity) {
            this.activity = ((HomeActivity) context_);
        } else {
            Log.w("ProductCardPresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext HomeActivity won't be populated");
        }
    }

    @Override
    public void showProducts(final List<Product> products) {
        // Runs the real showProducts on the main thread, where the adapter and views may be
        // changed, with an empty task id and zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductCardPresenterImpl.super.showProducts(products);
            }

        }
        , 0L);
    }

}
