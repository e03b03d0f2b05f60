/*
 * Fragment that shows one store's products as a single card in a RecyclerView and opens a buy
 * dialog for the checked product. newInstance packs the Store into the arguments and returns the
 * ProductFragmentImpl subclass, which finds the views and then calls setupViews. The adapter's
 * bind hands the card to the presenter, and onRedeem asks that same presenter for the selected
 * product. The fragment listens on the default EventBus from onCreate to onDestroy, so a
 * ProductReloadEvent refreshes the products.
 */
package com.miletix.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;
import com.miletix.model.Product;
import com.miletix.model.Store;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.event.ProductReloadEvent;
import com.miletix.util.TrackingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductFragmentFactory extends Fragment
{
    HomeActivity activity;
    ViewGroup vGroupParent;
    ImageView imageBackground;
    RecyclerView recycler;
    Toolbar toolbar;
    View textRedeem;
    /**
     * Created by ProductFragmentImpl in onCreate; binding, redeem and reload events all go through
     * this one instance.
     */
    ProductCardPresenter presenter;
     
    /**
     * While this is null, the card's product request may use the cache.
     */
    ProductPlaceholderAdapter placeholderAdapter;
    ProductViewHolder holder;
    /**
     * Read from the arguments in setupViews; the adapter, redeem and reload handlers use it
     * afterwards.
     */
    Store store;
    /**
     * Dismissed in onDestroy if still showing.
     */
    Dialog dialog;
    
    
    public static ProductFragmentFactory newInstance(Store store)
    {
        ProductFragmentImpl fragment = new ProductFragmentImpl();
        
        Bundle in = new Bundle();
        // The key "Store" must match the one setupViews reads back.
        in.putParcelable("Store", store);
        fragment.setArguments(in);
        
        return fragment;
    }
   
    
    void setupViews() 
    {
        // Runs once the views are found; the cast means the fragment must be hosted by
        // HomeActivity.
        activity = ((HomeActivity) getActivity());
        
        // Load store
        Bundle args = getArguments();
        // Relies on the arguments set by newInstance.
        store = args.getParcelable("Store");
        
        // Recycler view
        recycler.setAdapter(new ProductFragmentAdapter());
        
        // Toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
                activity.onBackPressed();
        }});
       
        // Background image
        Glide.with(this).load(store.getCoverUrl()).into(imageBackground);  
        
        // Analytics
        TrackingHelper.trackAnalytics(TrackingHelper.Category.PRODUCTS,
                TrackingHelper.Action2.SHOW, store.getName());

        // Check trial
        if (SlideAppHolder.getInstance().getMe() != null && SlideAppHolder.getInstance().getMe().isTrialMode())
        {
            // Trial users see the redeem button greyed, and onRedeem also stops them.
            textRedeem.setBackgroundColor(getResources().getColor(R.color.slide_light_gray));
        }
        
    }


    void onRedeem() 
    {
        // Trial users get a sign-up snackbar instead of a purchase.
        if (SlideAppHolder.getInstance().getMe() != null && SlideAppHolder.getInstance().getMe().isTrialMode())
        {
            UiUtils.showTrialSignupSnackbar(activity, vGroupParent);
            return;
        }
        
        Product product = presenter.getSelectedProduct();
        // Null while the grid has no products yet, in which case nothing opens.
        if (product == null) return;
        
        TrackingHelper.trackAnalytics(TrackingHelper.Category.PRODUCTS,
                TrackingHelper.Action2.CLICK, product.getName());

        // Show dialog
        DialogFragment buyFragment = ProductBuyFragment.newInstance(store, product);
        if (buyFragment != null)
        {
            buyFragment.show(getFragmentManager(), ProductBuyFragment.TAG);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy()
    {
        // A dialog still showing is dismissed before the fragment goes away.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductReloadEvent event)
    {
        // The reload skips the cache; the reply goes to the presenter's onResponse.
        presenter.reloadProducts(store);
        if (Logger.isEnabled()) { Logger.debug("ProductFragment", "reloading product"); }
    }


    abstract class ProductPlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
    }

    
    class ProductFragmentAdapter extends RecyclerView.Adapter<ProductViewHolder>
    {
        @Override
        public int getItemCount() {
            // Always one item: the single product card.
            return 1;
        }

        
        @Override
        public void onBindViewHolder(ProductViewHolder viewHolder, int position) 
        {
            // A rebind of this item calls bindCard again on the same card; the cache is allowed
            // while placeholderAdapter is null.
            presenter.bindCard(viewHolder.getCard(), store, (placeholderAdapter == null));
        }

        
        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
        {
            // Create view holder
            holder = new ProductViewHolder(ProductCardViewImpl.build(activity, null));
                
            // holder keeps the most recently created holder.
            return holder;
        }
    }

    
    class ProductViewHolder extends RecyclerView.ViewHolder
    {
        ProductCardView card;
        
        public ProductViewHolder(final ProductCardView itemView) 
        {
            super(itemView);
            card = itemView;
        }
        
        public ProductCardView getCard() {
            return card;
        }
    }
}
