/*
 * Shows a purchase form for one product of one store as a dialog fragment and posts the order to
 * the "/buy" endpoint once the user confirms. getNewFragment packs the store and product into the
 * arguments, and setUpViews reads them back after the views are bound. setUpViews fills the
 * labels, adds one input row per product field, restores each field's last saved value and keeps a
 * list of the required inputs. Every edit to a required input calls updateRedeemState, which
 * enables the redeem button only while all required inputs are non-empty. onRedeemClicked
 * validates and saves the inputs, asks for confirmation and sends the request, and the response
 * handler either ends the flow or applies a changed price.
 */
package com.miletix.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.miletix.ui.SlideUi;
import com.miletix.ui.home.control.BuyProductItemView;
import com.miletix.ui.home.control.BuyProductItemView_;
import com.miletix.ui.home.event.SetBalanceDirtyEvent;
import com.miletix.ui.home.event.SetProductPriceDirtyEvent;
import com.miletix.util.DateUtils;
import com.miletix.util.FirebaseAnalyticsHelper;
import com.miletix.util.PatternUtils;
import com.miletix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_product_buy)
public class BuyProductDialog extends DialogFragment implements TextWatcher {
    static final String TAG = "BuyProductDialog";
    /**
     * Bundle keys under which getNewFragment stores the two parcelables that setUpViews reads
     * back.
     */
    static final String PRODUCT_KEY = "Product";
    static final String STORE_KEY = "Store";
    /**
     * Prefix of the preference keys built by buildPreferenceKey for saved field values.
     */
    static final String STORE_PREFIX = "STORE_";

    /**
     * Read from the arguments in setUpViews; applyPriceChange overwrites its price in place, so a
     * later redeem sends the updated price.
     */
    Product product;

    Store store;

    @ViewById(R.id.vGroupFields)
    ViewGroup fieldsGroup;

    @ViewById(R.id.vGroupBonus)
    ViewGroup bonusGroup;

    @ViewById(R.id.textPrice)
    TextView priceText;

    @ViewById(R.id.textBonus)
    TextView bonusText;

    @ViewById(R.id.vGroupProcessingTime)
    ViewGroup processingTimeGroup;

    @ViewById(R.id.textProcessingTime)
    TextView processingTimeText;

    @ViewById(R.id.textDescription)
    TextView descriptionText;

    @ViewById(R.id.textTitle)
    TextView titleText;

    @ViewById(R.id.textRedeem)
    TextView redeemButton;

    @ViewById(R.id.textDisclaimer)
    TextView disclaimerText;

    @ViewById(R.id.textPriceTitle)
    TextView priceTitleText;

    @ViewById(R.id.imageIcon)
    ImageView iconImage;

    /**
     * Captured in setUpViews and used to build rows and dialogs, and checked again inside the
     * network callbacks.
     */
    Activity activity;

    /**
     * Inputs of the non-optional fields, in product field order; updateRedeemState and the format
     * checks in onRedeemClicked look only at these.
     */
    List<EditText> requiredFields = new ArrayList<>();
    /**
     * Maps each field of product.getFields() to its input, so onRedeemClicked can read the text by
     * walking the same field list.
     */
    HashMap<Product.Field, EditText> fieldViews = new HashMap<>();

    /**
     * Kept so that onDestroy can dismiss it if it is still showing.
     */
    Dialog confirmDialog;

    /**
     * Returns null when either argument is null, so callers must check before showing it.
     * Otherwise it creates the BuyProductDialog_ subclass, which binds the views and calls
     * setUpViews, and stores both objects as parcelables.
     */
    public static BuyProductDialog getNewFragment(Store store, Product product) {
        if (product == null || store == null) {
            return null;
        }
        BuyProductDialog fragment = new BuyProductDialog_();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STORE_KEY, store);
        bundle.putParcelable(PRODUCT_KEY, product);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Removes the window title and makes the window background transparent so that only the
     * layout's own background shows; requestFeature has to run before any content is set, so it is
     * called right after the dialog is created.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Runs once the views are bound. If the activity or either argument is missing it returns
     * early and leaves the layout unfilled.
     */
    @AfterViews
    void setUpViews() {
        activity = getActivity();
        product = getArguments().getParcelable(PRODUCT_KEY);
        store = getArguments().getParcelable(STORE_KEY);

        if (activity == null || product == null || store == null) {
            return;
        }

        titleText.setText(product.getName());
        priceText.setText(SlideUi.getMoneyFormat(product.getPrice()));
        descriptionText.setText(store.getDescription());

        // The bonus and processing-time groups are shown only for positive values; otherwise they
        // keep the visibility set in the layout.
        if (product.getBonus() > 0) {
            bonusGroup.setVisibility(View.VISIBLE);
            bonusText.setText(SlideUi.getMoneyFormat(product.getBonus()));
        }

        if (product.getProcessingMinutes() > 0) {
            processingTimeGroup.setVisibility(View.VISIBLE);
            int mins = product.getProcessingMinutes();
            String processingText;
            // Uses the largest whole unit with integer division, at 1440 minutes per day and 60
            // per hour. For example, 3000 gives 3000/1440 = 2 days, 90 gives 1 hour and 45 gives
            // 45 mins; any remainder is dropped.
            if (mins >= 1440) {
                processingText = String.format(activity.getString(R.string.process_days), mins / 1440);
            } else if (mins >= 60) {
                processingText = String.format(activity.getString(R.string.process_hours), mins / 60);
            } else {
                processingText = String.format(activity.getString(R.string.process_mins), mins);
            }
            processingTimeText.setText(processingText);
        }

        List<Product.Field> fields = product.getFields();

        if (fields != null) {
            for (Product.Field field : fields) {

                // The field key becomes the input's tag, which buildPreferenceKey and the email
                // and mdn checks in onRedeemClicked read back.
                BuyProductItemView itemView = BuyProductItemView_.build(activity, null);
                itemView.getEditContent().setHint(field.getHint());
                itemView.getTextTitle().setText(field.getTitle());
                itemView.getEditContent().setTag(field.getKey());

                // Pre-fills the value saved for the same store and field key on an earlier redeem.
                String savedValue = SlidePreferences.getString(buildPreferenceKey(itemView.getEditContent()));

                if (savedValue != null) {
                    itemView.getEditContent().setText(savedValue);
                } else {
                    // The email input type is set only when there is no saved value and the title
                    // contains "mail" in any letter case.
                    if (field.getTitle().toLowerCase().contains("mail")) {
                        itemView.getEditContent().setInputType(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }
                }

                // Only required inputs get the watcher, so typing in an optional field never
                // changes the button state.
                if (!field.isOptional()) {
                    requiredFields.add(itemView.getEditContent());
                    itemView.getEditContent().addTextChangedListener(this);
                }
                fieldViews.put(field, itemView.getEditContent());
                fieldsGroup.addView(itemView);

            }
            // Sets the initial button state once all rows exist; for example, the button is
            // disabled when a required field had no saved value. When the field list is null this
            // is skipped and the button keeps its layout state.
            updateRedeemState();
        }

        if (store.getDisclaimer() != null) {
            disclaimerText.setText(store.getDisclaimer());
        }

        // Glide loads the icon asynchronously and ties the request to this fragment's lifecycle.
        Glide.with(this)
                .load(product.getIconUrl())
                .into(iconImage);
    }

    /**
     * Keys saved values by store and field key. For example, store id 12 and tag "email" give
     * "STORE_12_email", so the same key in different stores keeps separate values.
     */
    String buildPreferenceKey(EditText editText) {
        return STORE_PREFIX + store.getStoreId() + '_' + editText.getTag();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Re-checks the button on every edit of a required input; the other two TextWatcher methods do
     * nothing.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateRedeemState();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Disables the button at the first empty required input and stops there. When all required
     * inputs are filled, or there are none, it enables the button.
     */
    void updateRedeemState() {
        for (EditText editText : requiredFields) {
            if (StringUtils.isEmpty(editText.getText())) {
                redeemButton.setEnabled(false);
                return;
            }
        }
        redeemButton.setEnabled(true);
    }

    /**
     * Walks the fields in product order and collects the non-empty values into the map that is
     * sent and into an HTML summary for confirmation. If a required input tagged "email" or "mdn"
     * fails its PatternUtils check, a toast is shown and the method returns with no confirmation;
     * fields handled earlier in the loop have already been saved to preferences.
     */
    @Click(R.id.textRedeem)
    void onRedeemClicked() {

        final HashMap<String, String> fields = new HashMap<>();

        // The summary is rendered by Html.fromHtml as a bold final-sale line, a blank line, the
        // product name, and then one "key: value" line per non-empty field.
        StringBuilder msg = new StringBuilder();
        msg.append("<b>");
        msg.append(getString(R.string.final_sale));
        msg.append("</b>");
        msg.append("<br/>");
        msg.append("<br/>");

        msg.append(getString(R.string.product_title));
        msg.append(" ");
        msg.append(product.getName());
        msg.append("<br/>");

        // A null field list is treated as empty, so the product goes straight to confirmation with
        // an empty map.
        for (Product.Field field : product.getFields() != null ? product.getFields() : new ArrayList<Product.Field>()) {
            EditText editText = fieldViews.get(field);
            Editable text = fieldViews.get(field).getText();

            if (!StringUtils.isEmpty(text)) {
                fields.put(field.getKey(), text.toString());

                msg.append(field.getKey());
                msg.append(": ");
                msg.append(text.toString());
                msg.append("<br/>");
            }

            // Format checks apply only to required inputs; optional email or phone inputs are
            // accepted as typed.
            if (requiredFields.contains(editText)) {
                String tag = (String) editText.getTag();
                if ("email".equalsIgnoreCase(tag) && !PatternUtils.isValidEmail(text.toString())) {
                    SlideAppHolder.get().showToast(R.string.error_email);
                    return;
                } else if ("mdn".equalsIgnoreCase(tag) && !PatternUtils.isValidPhoneNumber(text.toString())) {
                    SlideAppHolder.get().showToast(R.string.error_phonenumber);
                    return;
                }
            }

            // Saves each field's current text, empty included, after its check has passed, so the
            // next dialog for this store pre-fills it.
            SlidePreferences.edit().putString(buildPreferenceKey(fieldViews.get(field)), text.toString()).apply();
        }

        // Nothing is sent until the user presses confirm; the listener captures the map built
        // above.
        confirmDialog = new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(msg.toString()))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The whole map goes to the server as a single JSON object string in the
                        // "fields" parameter.
                        String fieldString = new Gson().toJson(fields);

                        // Sends the current product price; after applyPriceChange has run, that is
                        // the updated price.
                        SlideHttpRequest.getHttpTaskBuilder("/buy")
                                .showProgress(activity, activity.getString(R.string.loading))
                                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                                .addParam("productId", product.getProductId())
                                .addParam("price", product.getPrice())
                                .addParam("fields", fieldString)
                                .build()
                                .post(new HttpRequest.NetResponseHandler() {
                                    @Override
                                    public void onResponse(int requestCode, DefaultHttpResponse response) {
                                        try {
                                            // The body is parsed before the server code is
                                            // checked, because both the success and the
                                            // price-changed branches read it. Any exception in
                                            // this block, parsing or otherwise, ends as a toast
                                            // showing its message.
                                            final BuyProductResponse buyResponse = SlideAppHolder.get().getGson().fromJson(response.getResult(), BuyProductResponse.class);
                                            switch (response.getServerCode()) {
                                                // The purchase is logged to analytics before the
                                                // activity check, so the event is sent even if the
                                                // screen has closed.
                                                case SUCCESS:

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("product_id", Integer.toString(product.getProductId()));
                                                    bundle.putString("product_price", Integer.toString(product.getPrice()));
                                                    FirebaseAnalyticsHelper.sendEvent(BuyProductDialog.this.getContext(), "purchase_done", bundle);
                                                    FirebaseAnalyticsHelper.setUserProperty(BuyProductDialog.this.getContext(), "last_purchase", Integer.toString(DateUtils.getCurrentTimestamp()));

                                                    // The response may arrive after the activity has
                                                    // closed or is finishing; in that case the UI work
                                                    // is skipped.
                                                    if (activity == null || activity.isFinishing()) {
                                                        return;
                                                    }
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // On success with no notice, no dialog appears and
                                                            // the balance event, the dismissal and the back
                                                            // navigation happen at once.
                                                            if (buyResponse == null || buyResponse.getNotice() == null) {
                                                                EventBus.getDefault().post(new SetBalanceDirtyEvent());
                                                                BuyProductDialog.this.dismiss();
                                                                activity.onBackPressed();
                                                                return;
                                                            }
                                                            // When the reply has a notice, the balance event,
                                                            // the dismissal and the back navigation wait until
                                                            // the user presses OK.
                                                            new AlertDialog.Builder(activity)
                                                                    .setMessage(Html.fromHtml(buyResponse.getNotice()))
                                                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                                            EventBus.getDefault().post(new SetBalanceDirtyEvent());
                                                                            dialogInterface.dismiss();
                                                                            BuyProductDialog.this.dismiss();
                                                                            activity.onBackPressed();
                                                                        }
                                                                    }).create().show();
                                                        }
                                                    });

                                                    break;
                                                // Both codes take the same path: they refresh the
                                                // price and tell the user.
                                                case BUZZSTORE_BUY_FAIL_PRICECHANGED:
                                                case NOT_MATCHED:
                                                    if (activity == null || activity.isFinishing()) {
                                                        return;
                                                    }
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // If the reply has no product data, nothing is shown
                                                            // and the price stays as it was.
                                                            if (buyResponse == null || buyResponse.getProduct() == null) {
                                                                return;
                                                            }
                                                            // Tells subscribers that the product price is stale,
                                                            // then updates this dialog's price. The dialog stays
                                                            // open, so the next redeem sends the new price.
                                                            EventBus.getDefault().post(new SetProductPriceDirtyEvent());
                                                            if (buyResponse.getProduct() != null) {
                                                                applyPriceChange(buyResponse.getProduct());
                                                            }

                                                            new AlertDialog.Builder(activity)
                                                                    .setMessage(R.string.price_changed)
                                                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                                            dialogInterface.dismiss();
                                                                        }
                                                                    }).create().show();
                                                        }
                                                    });
                                                    break;
                                                // Every other server code goes to the shared network
                                                // error handler.
                                                default:
                                                    SlideUi.handleNetworkError(response, null);
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            SlideAppHolder.get().showToast(e.getMessage());
                                        }
                                    }
                                });
                    }

                })
                .create();
        confirmDialog.show();
    }

    /**
     * Dismisses a confirmation dialog that is still showing, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Only the price is taken from the new product; the fields, bonus and other values stay as
     * first loaded. The yellow background on the price and its title marks the change.
     */
    private void applyPriceChange(Product newProduct) {

        // Auto adjust price.
        product.setPrice(newProduct.getPrice());
        priceText.setText(SlideUi.getMoneyFormat(product.getPrice()));
        priceText.setBackgroundColor(Color.YELLOW);
        priceTitleText.setBackgroundColor(Color.YELLOW);
    }
}
