/*
 * Loads a store's products over HTTP and shows them in a single-choice grid inside a product card,
 * then reports the checked product back to callers. bindCard fills the card header from the Store
 * and the stored carats balance, loads the store image with Glide, inflates the grid and posts a
 * /getProducts request with this object as handler. onResponse parses the reply with Gson and
 * passes the list to showProducts, which installs a new adapter and checks position 0. The last
 * bound card, grid and carats icon are kept as shared fields, so showProducts and getView act on
 * whatever bindCard set most recently.
 */
package com.miletix.ui.home;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.WrapGridView;
import com.miletix.logging.Logger;
import com.miletix.model.Product;
import com.miletix.model.Store;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetProductsResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.ProductView;
import com.miletix.ui.home.control.ProductViewImpl;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.ShadowRenderer;

import java.util.ArrayList;
import java.util.List;

public class ProductCardPresenter implements HttpRequest.NetResponseHandler
{
/**
 * Tag for the grid adapter's debug logs.
 */
private static final String TAG = ProductGridAdapter.class.getSimpleName();
    /**
     * bindCard, the adapter and the resource lookups all need this; onResponse drops every reply
     * while it is null or finishing.
     */
    HomeActivity activity;
    WrapGridView gridView;
    
    ProductGridAdapter adapter;
    ProductCardView cardView;
    /**
     * Shared by the card header and every grid item; each bindCard replaces it, so items drawn
     * after a rebind use the newest instance.
     */
    Drawable caratsIcon;
    
    
    public void showProducts(List<Product> products)
    {
        cardView.setVisibility(View.VISIBLE);
        
        // Create adapter    
        adapter = new ProductGridAdapter(products);
        // A new adapter replaces any earlier one, and the first item is then checked so
        // getSelectedProduct has a product even before the user taps one.
        gridView.setAdapter(adapter);
        
        // Default selection
        gridView.setItemChecked(0, true);
    }
    
    
    Product getSelectedProduct()
    {
        // Returns null until showProducts has run with a non-empty list; after that the grid's
        // checked position indexes the adapter.
        if (adapter == null || gridView == null || adapter.getCount() == 0)
            return null;

        Product selected = adapter.getItem(gridView.getCheckedItemPosition());
        return selected;
    }
    
    
    public boolean hasAdapter() {
        // Looks at the grid found by the latest bindCard, so it needs a bind first, while gridView
        // is still null this throws NullPointerException.
        return gridView.getAdapter() != null;
    }


    // Binds the card view to a store and loads its products
    public void bindCard(ProductCardView cardView, Store store, boolean useCache)
    {
        // The latest bound card is kept. The image callback below uses the card passed to this
        // call, so a late bitmap lands on that card.
        this.cardView = cardView;
        final ProductCardView boundCard = cardView;
        
        // Store profile image & updated border
        if (cardView.getImageIcon().getDrawable() == null)
        {
            // The image request is made only while the icon has no drawable, so a card that
            // already shows an image is not reloaded on rebind.
            RequestBuilder<Bitmap> req = Glide.with(activity).asBitmap();
            req.load(store.getProfileUrl());
            // SimpleTarget receives the decoded bitmap instead of drawing it straight into the
            // ImageView, so the shadow can be added before it is shown.
            req.into(new SimpleTarget<Bitmap>()
            {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                {
                    // Store profile image
                    boundCard.getImageIcon().setImageBitmap(ShadowRenderer.createShadowBitmap(resource, resource.getWidth(), resource.getHeight(),
                            activity.getResources().getColor(R.color.trans_gray), 6, 0, ScreenMetrics.dpToPx(1)));

                    // Animate
                    AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.scale_0_1);
                    // The scale animation targets the icon of the card this bind was for.
                    anim.setTarget(boundCard.getImageIcon());
                    anim.start();
                }
            });
        }
        
        // Header text
        cardView.setVisibility(View.GONE);
        // The card was hidden just above; showProducts makes it visible again once products
        // load, or it is shown below when the grid already has an adapter.
        cardView.getTextTitle().setText(store.getName());
        cardView.getTextDescription().setText(store.getDescription());
            
        // Upper carats image & count
        int carats = SlidePreferences.getInt("KEY_BALANCE_AVAILABLE", 0);    
        // The balance defaults to 0 when nothing is stored. setCompoundDrawables needs bounds set
        // beforehand; for example a 100x80 icon gets bounds 40x32 (100*2/5 and 80*2/5 in integer
        // division).
        caratsIcon = activity.getResources().getDrawable(R.drawable.icn_carats_big);   
        caratsIcon.setBounds(0, 0, caratsIcon.getIntrinsicWidth()*2/5, caratsIcon.getIntrinsicHeight()*2/5);
        cardView.getTextUpper2().setCompoundDrawables(caratsIcon, null, null, null);
        cardView.getTextUpper2().setText(UiUtils.formatInt(carats));
 
        // Inflate grid layout
        View.inflate(activity, R.layout.card_product_grid, cardView.getGroupContents());
        // findViewById returns the first matching view in the card, so if a grid was inflated into
        // this card before, that earlier grid, with its adapter, is the one kept.
        WrapGridView view = (WrapGridView) cardView.findViewById(R.id.gridProducts);
        gridView = view;
        
        // Load product data
        if (!hasAdapter())
        {
            // The reply arrives through onResponse; useCache lets a cached reply be used instead
            // of a fresh one.
            SlideHttpRequest.getHttpTaskBuilder("/getProducts")
                .setUseCache(useCache)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("storeId", store.getStoreId())
                .build().post(this);
        }
        else
        {
            // The grid already holds products, so no request is sent and the card hidden above is
            // shown again at once.
            cardView.setVisibility(View.VISIBLE);
        }
    }
    
    
    public void reloadProducts(Store store)
    {
        // Same request as in bindCard but always bypassing the cache; the reply goes through
        // onResponse and puts a new adapter on the current grid.
        SlideHttpRequest.getHttpTaskBuilder("/getProducts")
            .setUseCache(false)
            .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
            .addParam("storeId", store.getStoreId())
            .build().post(this);
    }

    
    @Override
    public void onResponse(int requestCode, DefaultHttpResponse response)
    {
        try
        {
            // Replies for a missing or finishing activity are dropped, so no views are touched
            // after the screen closes.
            if (activity == null || activity.isFinishing()) return;

            // requestCode is not checked, so replies to bindCard and reloadProducts are handled
            // alike.
            switch (response.getServerCode())
            {
                case SUCCESS:
                {
                    // Get response object
                    Gson gson = SlideAppHolder.getInstance().getGson();
                    GetProductsResponse resp = gson.fromJson(response.getResult(), GetProductsResponse.class);
        
                    // Get products
                    ArrayList<Product> products = resp.getProducts();
                    // A reply without a product list leaves the card as it is, still hidden if
                    // bindCard hid it.
                    if (products == null) return;    
                    
                    // Populate
                    showProducts(products);
                }
                break;

                default:
                    // Any non-success server code shows an error snackbar; the card stays as it
                    // was.
                    UiUtils.showErrorSnackbar(response, null);            
                    break;
            }
        }
        catch (Exception e)
        {
            // Any failure while parsing or showing is swallowed; it is recorded only when logging
            // is enabled.
            if (Logger.isEnabled()) {
                SlideAppHolder.getInstance().logError(e.getMessage());
            }
        }
    }


    /**
     * Holds the list passed to showProducts; each item is drawn as a ProductView bound with the
     * shared carats icon.
     */
    class ProductGridAdapter extends ArrayAdapter<Product>
    {
        public ProductGridAdapter(List<Product> products) {
            super(activity, R.layout.item_product, products);
        }
       
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            // bind grid item
            ProductView view = (ProductView) ((convertView == null) ? ProductViewImpl.build(getContext(), null) : convertView);
            // A recycled convertView is reused when given, else a new ProductViewImpl is built;
            // either way it is rebound to the product at this position.
            view.bind(getItem(position), caratsIcon);
            
            // update selection status
            if (gridView.isItemChecked(position))
            {
                // The selected flag is reset from the grid's checked position on every bind, so a
                // recycled view never keeps the highlight of the item it showed before.
                view.setSelected(true);
                if (Logger.isEnabled()) { Logger.debug(TAG, "setSelected TRUE  " + position);};
            }
            else
            {
                view.setSelected(false);                    
                if (Logger.isEnabled()) { Logger.debug(TAG, "setSelected FALSE " + position);};
            }
  
            return view;
        }
    }
}
