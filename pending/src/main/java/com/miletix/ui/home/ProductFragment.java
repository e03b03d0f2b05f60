/*
 * Shows one store's products on a screen with a toolbar, a cover image and a redeem action.
 * setupViews reads the Store that getProductFragment put into the arguments, loads its cover with
 * Glide, sends an analytics event and fills the recycler with a single card that
 * ProductCardPresenter fills. A redeem tap opens BuyProductDialog for the presenter's selected
 * product, unless the current user is in trial mode. The fragment is registered on the default
 * EventBus from onCreate to onDestroy, and in that span a SetProductPriceDirtyEvent makes the
 * presenter reload the store.
 */
package com.miletix.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.log.SlideLog;
import com.miletix.model.Product;
import com.miletix.model.Store;
import com.miletix.ui.SlideUi;
import com.miletix.ui.home.control.ProductItemView;
import com.miletix.ui.home.control.ProductItemView_;
import com.miletix.ui.home.event.SetProductPriceDirtyEvent;
import com.miletix.util.SlideAnalytics;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_product)
public class ProductFragment extends Fragment {
	static final String TAG = "ProductFragment";
	/**
	 * Bundle key shared by getProductFragment, which writes the Store, and setupViews, which reads
	 * it back.
	 */
	static final String STORE_ARG = "Store";

	@ViewById
	ViewGroup parentGroup;

	@ViewById
	ImageView backgroundImage;
	@ViewById
	RecyclerView recyclerView;
	@ViewById
	Toolbar toolbar;
	@ViewById
	View redeemView;

	/**
	 * Filled in setupViews by casting getActivity(), so the host activity must be a HomeActivity
	 * or that cast throws ClassCastException.
	 */
	HomeActivity activity;
	/**
	 * Read only by bindCardViewHolder: while it is null, presenter.init receives true as its third
	 * argument.
	 */
	ProductItemAdapter productAdapter;
	/**
	 * Overwritten each time ProductCardAdapter creates a holder, so it refers to the most recently
	 * created card.
	 */
	ProductCardViewHolder cardHolder;
	@Bean
	ProductCardPresenter presenter;
	Store store;


	/**
	 * If it is still showing when the fragment is destroyed, onDestroy dismisses it and drops the
	 * reference.
	 */
	Dialog dialog;

    /**
     * Creates the ProductFragment_ subclass, which binds views and calls setupViews. A fragment
     * built any other way has no STORE_ARG argument, so store is null and setupViews fails at
     * store.getCoverUrl().
     */
    public static ProductFragment getProductFragment(Store store) {
		ProductFragment f = new ProductFragment_();
		Bundle b = new Bundle();
		b.putParcelable(STORE_ARG, store);
		f.setArguments(b);
		return f;
	}

	@AfterViews
	void setupViews() {
		activity = (HomeActivity) getActivity();
		store = getArguments().getParcelable(STORE_ARG);
		// The recycler shows exactly one card (see ProductCardAdapter.getItemCount), and that card
		// is handed to the presenter.
		recyclerView.setAdapter(new ProductCardAdapter());
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		Glide.with(this).load(store.getCoverUrl()).into(backgroundImage);
		SlideAnalytics.sendEvent(SlideAnalytics.Category.PRODUCTS, SlideAnalytics.Action.SHOW, store.getName());
		// getMe() is checked for null before isTrialMode() because it may have no user. In trial
		// mode, redeem only turns gray here and stays clickable.
		if (SlideAppHolder.get().getMe() != null && SlideAppHolder.get().getMe().isTrialMode()) {
			redeemView.setBackgroundColor(getResources().getColor(R.color.slide_light_gray));
		}
	}

	/**
	 * The checks run in order: trial mode shows a snackbar and stops; no selected product returns
	 * silently; only a real purchase attempt is sent to analytics and opens the dialog.
	 */
	@Click
	void onRedeemClicked() {
		if (SlideAppHolder.get().getMe() != null && SlideAppHolder.get().getMe().isTrialMode()) {
			SlideUi.showTrialModeSnackbar(activity, parentGroup);
			return;
		}

		Product product = presenter.getSelectedProduct();

		if (product == null) {
			return;
		}

		SlideAnalytics.sendEvent(SlideAnalytics.Category.PRODUCTS, SlideAnalytics.Action.CLICK,
			product.getName());

		// getNewFragment may return null, in which case nothing is shown.
		BuyProductDialog f = BuyProductDialog.getNewFragment(store, product);
		if (f != null) {
			f.show(getFragmentManager(), BuyProductDialog.TAG);
		}
	}

	/**
	 * MAIN delivery runs presenter.reload on the UI thread whatever thread posted the event.
	 * Events arrive only between the register call in onCreate and the unregister call in
	 * onDestroy.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SetProductPriceDirtyEvent event) {
		presenter.reload(store);
		if (SlideLog.isDebuggable2())
			SlideLog.logDebug(TAG, "reloading product");
	}

	/**
	 * Lists products as ProductItemViews, one row per list entry; the list must be non-null
	 * because getItemCount reads its size.
	 */
	class ProductItemAdapter extends RecyclerView.Adapter {
		List<Product> products;
		Activity activity;


		public List<Product> getProducts() {
			return products;
		}

		public ProductItemAdapter(Activity activity, List<Product> products) {
			this.products = products;
			this.activity = activity;
		}

		public ProductItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			// The view is built against the adapter's activity and no parent, so
			// ProductItemViewHolder sets its layout params explicitly.
			return new ProductItemViewHolder(ProductItemView_.build(activity, null));
		}

		public void bindItemViewHolder(ProductItemViewHolder holder, int position) {
			Product product = products.get(position);
			ProductItemView view = holder.getItemView();
			view.getTextName().setText(product.getName());
			view.getTextDescription().setText(product.getDescription());
			// The tag is reset on each bind, so a recycled view always carries the Product it
			// currently displays.
			view.setTag(product);
		}

		@Override
		public int getItemCount() {
			return products.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItemViewHolder((ProductItemViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemViewHolder(parent, viewType);
		}
	}

	class ProductCardViewHolder extends RecyclerView.ViewHolder {
		ProductCardView cardView;

		public ProductCardView getCardView() {
			return cardView;
		}

		public ProductCardViewHolder(ProductCardView cardView) {
			super(cardView);
			this.cardView = cardView;
		}
	}

	/**
	 * Adapter with a single card whose contents the presenter supplies, not a per-product list.
	 */
	class ProductCardAdapter extends RecyclerView.Adapter {
		public ProductCardAdapter() {
		}


		public ProductCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
			// The holder is also stored in the fragment's cardHolder field as well as returned.
			cardHolder = new ProductCardViewHolder(ProductCardView_.build(activity, null));
			return cardHolder;
		}

		public void bindCardViewHolder(ProductCardViewHolder holder, int position) {
			// Each bind re-initialises the presenter with the card view and current store.
			presenter.init(holder.getCardView(), store, productAdapter == null);

		}

		@Override
		public int getItemCount() {
			return 1;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindCardViewHolder((ProductCardViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createCardViewHolder(parent, viewType);
		}
	}

	class ProductItemViewHolder extends RecyclerView.ViewHolder {
		ProductItemView itemView;

		public ProductItemView getItemView() {
			return itemView;
		}

		public ProductItemViewHolder(ProductItemView itemView) {
			super(itemView);
			this.itemView = itemView;
			// Built without a parent, the view has no params yet: full width, with height wrapping
			// its content.
			RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
			this.itemView.setLayoutParams(p);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate, not with the view, so events are received across view
		// re-creation until onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		// Pairs with the register call in onCreate; without it EventBus would keep delivering to,
		// and referencing, the destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
