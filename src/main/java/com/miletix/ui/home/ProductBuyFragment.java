/*
 * Shows one product of a store in a dialog and gathers the product's input fields before a
 * purchase. newInstance puts the store and product into the arguments and returns the view-binding
 * subclass, which calls bindProduct once the views are found. bindProduct fills in the text, adds
 * one input row per field with its last saved value, and tracks the required rows so
 * updateRedeemState keeps the redeem button enabled only while all of them have text.
 * confirmPurchase checks email and phone inputs, saves the values, and asks for confirmation
 * before posting "/buy". A success reply posts PurchaseDoneEvent and closes the screen; a
 * price-change reply updates the shown price and shows an alert.
 */
package com.miletix.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.model.Product;
import com.miletix.model.Store;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.BuyProductResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.InflatingSearchBarView;
import com.miletix.ui.home.control.SearchBarView;
import com.miletix.ui.home.model.PriceChangedEvent;
import com.miletix.ui.home.model.PurchaseDoneEvent;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.ContactValidator;
import com.miletix.util.DateUtil;
import com.miletix.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as a text watcher on each required field, so every edit rechecks the redeem button.
 */
public class ProductBuyFragment extends DialogFragment implements TextWatcher {
	static final String TAG = ProductBuyFragment.class.getSimpleName();
	
	// views are bound by ViewBoundProductBuyFragment
	ViewGroup fieldsContainer;
	
	ViewGroup bonusContainer;
	
	ViewGroup processingContainer;
	
	TextView priceView;
	
	TextView bonusView;
	
	TextView processingTimeView;
	
	TextView descriptionView;
	
	TextView titleView;
	
	TextView redeemButton;
	
	TextView disclaimerView;
	
	TextView priceTitleView;
	
	ImageView iconView;
	
	
	Store store;
	Product product;
	Activity activity;
	
	/**
	 * The confirmation alert built by confirmPurchase, kept so onDestroy can dismiss it if it is
	 * still showing.
	 */
	Dialog dialog;
	
	/**
	 * Holds the input boxes of fields that are not optional; updateRedeemState and the email and
	 * phone checks use only these.
	 */
	List<EditText> requiredFields = new ArrayList<>();
	/**
	 * Keyed by the Field objects from product.getFields(); confirmPurchase walks that same list to
	 * look each box up again.
	 */
	HashMap<Product.Field, EditText> fieldViews = new HashMap<>();

	
	/**
	 * Returns null when either argument is null, so callers must check the result. The instance is
	 * the view-binding subclass, which is what calls bindProduct.
	 */
	public static ProductBuyFragment newInstance(Store store, Product product) {
		if (product == null || store == null)
			return null;
		
		ProductBuyFragment fragment = new ViewBoundProductBuyFragment();
		Bundle args = new Bundle();
		args.putParcelable("Store", store);
		args.putParcelable("Product", product);
		fragment.setArguments(args);
		return fragment;
	}
	
	
	/**
	 * Only the price is copied into the current product, so a later confirm sends the new price.
	 * The price and its title are highlighted in yellow.
	 */
	private void updatePrice(Product changed) {
		product.setPrice(changed.getPrice());
		priceView.setText(UiUtils.formatInt(product.getPrice()));
		priceView.setBackgroundColor(Color.YELLOW);
		priceTitleView.setBackgroundColor(Color.YELLOW);
	}
	
	
	/**
	 * Reads both parcels from the arguments and returns without binding if either is missing or
	 * the activity is gone. Every view field must already be set, so this runs from the subclass's
	 * onViewChanged.
	 */
	void bindProduct() {
		activity = getActivity();
		product = getArguments().getParcelable("Product");
		store = getArguments().getParcelable("Store");
		
		if (activity == null || product == null || store == null)
			return;
		
		titleView.setText(product.getName());
		priceView.setText(UiUtils.formatInt(product.getPrice()));
		descriptionView.setText(store.getDescription());
		
		// The bonus row is made visible only for a positive bonus; otherwise it stays as the
		// layout defines it.
		if (product.getBonus() > 0) {
			bonusContainer.setVisibility(View.VISIBLE);
			bonusView.setText(UiUtils.formatInt(product.getBonus()));
		}

		if (product.getProcessingMinutes() > 0) {
			processingContainer.setVisibility(View.VISIBLE);
			int processMin = product.getProcessingMinutes();

			String format;

			// Picks the largest whole unit, and integer division drops the remainder. For example
			// 1500 gives 1 day, 90 gives 1 hour, and 45 gives 45 minutes.
			if (processMin >= 24 * 60)
				format = String.format(activity.getString(R.string.process_days), processMin / (24 * 60));
			else if (processMin >= 60)
				format = String.format(activity.getString(R.string.process_hours), processMin / 60);
			else
				format = String.format(activity.getString(R.string.process_mins), processMin);

			processingTimeView.setText(format);
		}
		
		List<Product.Field> fields = product.getFields();
		if (fields != null) {
			for (Product.Field field : fields) {
				SearchBarView bar = InflatingSearchBarView.create(activity, null);
				bar.getEditContent().setHint(field.getHint());
				bar.getTextTitle().setText(field.getTitle());
				// The field key is stored as the tag; it builds the preference key and selects the
				// email and phone checks in confirmPurchase.
				bar.getEditContent().setTag(field.getKey());
				
				// A saved value from an earlier purchase at this store is restored. The email
				// input type is set only when nothing was saved and the field title contains
				// "mail".
				String saved = SlidePreferences.getString(fieldPreferenceKey(bar.getEditContent()));
				if (saved != null)
					bar.getEditContent().setText(saved);
				else if (field.getTitle().toLowerCase().contains("mail"))
					bar.getEditContent().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				
				if (!field.isOptional()) {
					requiredFields.add(bar.getEditContent());
					bar.getEditContent().addTextChangedListener(this);
				}
				
				fieldViews.put(field, bar.getEditContent());
				fieldsContainer.addView(bar);
			}
			
			// Runs once after all rows exist, so restored values already count; with no field list
			// the button state is left unchanged.
			updateRedeemState();
		}
		
		if (store.getDisclaimer() != null) {
			disclaimerView.setText(store.getDisclaimer());
		}
		
		Glide.with(this).load(product.getIconUrl()).into(iconView);
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateRedeemState();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * Disables the button at the first empty required field. With no required fields the button is
	 * enabled.
	 */
	void updateRedeemState() {
		for (EditText edit : requiredFields) {
			if (StringUtil.isEmpty(edit.getText())) {
				redeemButton.setEnabled(false);
				return;
			}
		}
		redeemButton.setEnabled(true);
	}
	
	// preference key under which the last input of a field is kept per store
	String fieldPreferenceKey(EditText edit) {
		// For example store id 12 and field key email give "STORE_12_email".
		return "STORE_" + store.getStoreId() + "_" + edit.getTag();
	}
	
	
	/**
	 * Builds an HTML message: a bold final-sale line, the product name, then one "key: value" line
	 * per non-empty field, with values HTML-escaped. A required field tagged email or mdn (any
	 * case) that fails validation shows a toast and returns before any dialog appears.
	 */
	void confirmPurchase() {
		final Map<String, String> fieldValues = new HashMap<>();
		
		StringBuilder message = new StringBuilder();
		message.append("<b>").append(getString(R.string.final_sale)).append("</b>").append("<br/>").append("<br/>");
		message.append(getString(R.string.product_title)).append(" ").append(product.getName()).append("<br/>");
		
		List<Product.Field> productFields = product.getFields() != null ? product.getFields() : new ArrayList<Product.Field>();
		for (Product.Field field : productFields) {
			EditText editText = fieldViews.get(field);

			Editable value = fieldViews.get(field).getText();
			if (!StringUtil.isEmpty(value)) {
				fieldValues.put(field.getKey(), value.toString());
				message.append(field.getKey()).append(": ")
						.append(TextUtils.htmlEncode(value.toString())).append("<br/>");
			}

			if (requiredFields.contains(editText)) {
				String editTextTag = (String)editText.getTag();
				if ("email".equalsIgnoreCase(editTextTag) && !ContactValidator.isValidEmail(value.toString())) {
					SlideAppHolder.getInstance2().showToastFromResource(R.string.error_email);
					return;
				} else if ("mdn".equalsIgnoreCase(editTextTag) && !ContactValidator.isValidPhone(value.toString())) {
					SlideAppHolder.getInstance2().showToastFromResource(R.string.error_phonenumber);
					return;
				}
			}

			// Runs for each field that got this far, even when its text is empty. Fields before a
			// failing one are already saved when the method returns early.
			SlidePreferences.edit().putString(fieldPreferenceKey(fieldViews.get(field)), value.toString()).apply();
		}
		
		// No request is sent until the positive button is pressed; cancelling only closes the
		// alert.
		dialog = new AlertDialog.Builder(activity).setMessage(Html.fromHtml(message.toString()))
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only non-empty fields are in the map, sent as a JSON object of field key
						// to value.
						String fields = new Gson().toJson(fieldValues);
						SlideHttpRequest.getHttpTaskBuilder("/buy")
								.showProgress(activity, activity.getString(R.string.loading))
								.addParam("sessionKey", SlidePreferences.getSlideSessionKey())
								.addParam("productId", product.getProductId())
								.addParam("price", product.getPrice())
								.addParam("fields", fields)
								.build().post(new HttpRequest.NetResponseHandler() {

							@Override
							public void onResponse(int taskId, DefaultHttpResponse httpResponse) {
								try {
									// The reply is parsed before the code is checked; a parse
									// failure goes to the catch below and shows a toast.
									final BuyProductResponse buyProductResponse = SlideAppHolder.getInstance2().getGson().fromJson(httpResponse.getResult(), BuyProductResponse.class);
									
									switch (httpResponse.getServerCode()) {
									case SUCCESS:
										// Analytics are logged before the activity check, so a
										// purchase is recorded even if the screen is already
										// closing.
										Bundle analyticsBundle = new Bundle();
										analyticsBundle.putString("product_id", Integer.toString(product.getProductId()));
										analyticsBundle.putString("product_price", Integer.toString(product.getPrice()));
										
										AnalyticsUtil.logEventWithParams(getContext(), "purchase_done", analyticsBundle);
										AnalyticsUtil.setUserProperty(getContext(), "last_purchase", Integer.toString(DateUtil. nowSeconds()));
										
										if (activity == null || activity.isFinishing())
											return;
										// The dialogs, event posts and dismissals run on the main
										// thread.
										activity.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												// Without a notice nothing is shown, and the
												// PurchaseDoneEvent, the dismissal and the back
												// navigation happen at once.
												if (buyProductResponse == null || buyProductResponse.getNotice() == null) {
													EventBus.getDefault().post(new PurchaseDoneEvent());
													ProductBuyFragment.this.dismiss();
													activity.onBackPressed();
													return;
												}
												
												new AlertDialog.Builder(activity).setMessage(Html.fromHtml(buyProductResponse.getNotice()))
														.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
															
															@Override
															public void onClick(DialogInterface dialog, int which) {
																EventBus.getDefault().post(new PurchaseDoneEvent());
																
																dialog.dismiss();
																ProductBuyFragment.this.dismiss();
																activity.onBackPressed();
															}
														}).create().show();
											}
										});
										break;
									// Both codes are handled the same way; if the reply has no
									// product, nothing is shown and the price is not updated.
									case NOT_MATCHED:
									case BUZZSTORE_BUY_FAIL_PRICECHANGED:
										if (activity == null || activity.isFinishing())
											return;
										
										activity.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												if (buyProductResponse == null || buyProductResponse.getProduct() == null)
													return;

												EventBus.getDefault().post(new PriceChangedEvent());
												
												if (buyProductResponse.getProduct() != null) {
													// apply the new price to the shown product
													updatePrice(buyProductResponse.getProduct());
												}
												
												new AlertDialog.Builder(activity).setMessage(R.string.price_changed)
														.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
															
															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
															}
														}).create().show();
											}
										});
										break;
									default:
										// The error snackbar is given no view to anchor to.
										UiUtils.showErrorSnackbar(httpResponse, null);
										break;
									}
									
								} catch (Exception e) {
									// Any failure in handling the reply, parsing included, is
									// shown as a toast of the exception message.
									SlideAppHolder.getInstance2().showToast(e.getMessage());
								}
							}
						});
					}
				}).create();
		
		dialog.show();
	}
	
	/**
	 * Removes the title bar and makes the window background transparent. The feature is requested
	 * on the fresh dialog before any content is set, which Android requires.
	 */
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        return dialog;
    }
	
	@Override
	public void onDestroy() {
		// Dismisses the confirmation alert if it is still showing, so it does not outlive the
		// fragment.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		
		super.onDestroy();
	}

}
