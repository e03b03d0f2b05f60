/*
 * Subclass of ProductCardPresenter obtained through getInstance_. It fills the inherited
 * rootActivity only when the given context is a HomeActivity, and it runs dispatchProducts on the
 * UI thread.
 */
package com.miletix.ui.home;

import android.content.Context;
import android.util.Log;

import com.miletix.model.Product;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;

@SuppressWarnings("all")
public final class ProductCardPresenter_ extends ProductCardPresenter {

    private Context context_;

    private ProductCardPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProductCardPresenter_ getInstance_(Context context) {
        return new ProductCardPresenter_(context);
    }

    private void init_() {
        if (context_ instanceof HomeActivity) {
            rootActivity = ((HomeActivity) context_);
        } else {
            // rootActivity is not cleared here. After a rebind to another context type, the
            // previously stored HomeActivity stays in place.
            Log.w("ProductCardPresenter_", (("Due to Context class " + context_.getClass().getSimpleName())+ ", the @") + "RootContext HomeActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void dispatchProducts(final List<Product> products) {
        // Lets products be dispatched from any thread while the superclass handling runs on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductCardPresenter_.super.dispatchProducts(products);
            }

        }, 0);

    }

}
