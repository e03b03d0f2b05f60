/*
 * Shows the details of one Transaction and lets the user cancel it, request a refund, open its
 * link or email a question. The transaction arrives as a parcelable argument and is read in
 * initAfterViews once the views are bound. showTransaction then draws it: it restyles the texts by
 * state, fills in the product line and loads the icon and cover images. Cancel and refund post
 * HTTP requests carrying the session key and transaction id. onResponse parses the updated
 * transaction from the reply and redraws it through showTransaction. The viewReady flag, set after
 * binding and cleared in onDestroyView, keeps late redraws off a torn-down view.
 */
package com.miletix.ui.home;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.SlideTextView;
import com.miletix.log.SlideLog;
import com.miletix.model.Product;
import com.miletix.model.Transaction;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.TransactionResponse;
import com.miletix.ui.SlideUi;
import com.miletix.ui.home.event.SetBalanceDirtyEvent;
import com.miletix.util.BitmapUtils;
import com.miletix.util.DisplayUtils;
import com.miletix.util.Reporter;
import com.miletix.util.StringUtils;

import java.text.DateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_transaction)
public class TransactionFragment extends Fragment implements HttpRequest.NetResponseHandler {

    /**
     * Bundle key shared by getTransactionFragment, which writes the argument, and initAfterViews,
     * which reads it.
     */
    final static String TRANSACTION_KEY = "Transaction";
    /**
     * Formats the requested time as a date only, with the year dropped and month and weekday names
     * abbreviated.
     */
    final static int DATE_FLAGS =
            DateUtils.FORMAT_SHOW_DATE|
                    DateUtils.FORMAT_NO_YEAR|
                    DateUtils.FORMAT_ABBREV_ALL;

    boolean viewReady;
    @ViewById ViewGroup infoGroup;
    @ViewById ViewGroup parentGroup;
    @ViewById SlideTextView stateText;
    @ViewById SlideTextView updatedTimeText;
    @ViewById SlideTextView titleText;
    @ViewById SlideTextView productText;
    @ViewById SlideTextView descriptionText;
    @ViewById SlideTextView linkText;
    @ViewById SlideTextView cancelText;
    @ViewById SlideTextView refundText;
    @ViewById SlideTextView helpText;
    @ViewById ImageView backgroundImage;
    @ViewById ImageView iconImage;
    Transaction transaction;
    HomeActivity activity;

    @ColorRes(R.color.slide_red) int redColor;
    @ColorRes(R.color.theme_main) int themeColor;

    /**
     * Instantiates TransactionFragment_, whose view binding and UI-thread dispatch the methods
     * here depend on.
     */
    public static TransactionFragment getTransactionFragment(Transaction transaction) {
        TransactionFragment transactionFragment = new TransactionFragment_();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TRANSACTION_KEY, transaction);
        transactionFragment.setArguments(bundle);
        return transactionFragment;
    }

    @AfterViews
    void initAfterViews() {
        // Kept for the string lookups in cancelTransaction and requestRefund and for the mail
        // activity; a host that is not a HomeActivity fails this cast.
        activity = (HomeActivity) getActivity();
        viewReady = true;
        Bundle bundle = getArguments();
        // Expects arguments to be set, as getTransactionFragment does; without the key the screen
        // is left unfilled.
        if (!bundle.containsKey(TRANSACTION_KEY)) return;

        Transaction transaction = bundle.getParcelable(TRANSACTION_KEY);
        showTransaction(transaction);
    }

    // Consumes touches on the parent group so they don't pass through
    @Touch
    void onTouchBlock() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on showTransaction returns at once, since the view fields it writes are no
        // longer bound.
        viewReady = false;
    }

    @UiThread
    void showTransaction(Transaction transaction) {
        // showTransaction runs as a task posted to the UI thread, so it can arrive after the view
        // is gone.
        if (!viewReady) return;
        this.transaction = transaction;
        // This local string shadows the productText view field, which is why the view is reached
        // as this.productText below.
        String productText;
        Product product = transaction.getProduct();
        Date updatedTime = transaction.getUpdatedTime();
        if (updatedTime != null) {
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            updatedTimeText.setText(dateFormat.format(updatedTime));
        }

        descriptionText.setText(transaction.getMessage());
        String linkTitle = transaction.getLinkTitle();

        Transaction.State state = transaction.getState();
        stateText.setText(state.getStringRes());
        // FAILED turns every action and status text red and shows the refund option; every other
        // state uses the theme color and hides it.
        switch (state) {
            case FAILED:
                linkText.setTextColor(redColor);
                cancelText.setTextColor(redColor);
                helpText.setTextColor(redColor);
                stateText.setTextColor(redColor);
                updatedTimeText.setTextColor(redColor);
                refundText.setTextColor(redColor);

                refundText.setVisibility(View.VISIBLE);
                break;
            default:
                linkText.setTextColor(themeColor);
                cancelText.setTextColor(themeColor);
                helpText.setTextColor(themeColor);
                stateText.setTextColor(themeColor);
                updatedTimeText.setTextColor(themeColor);
                refundText.setTextColor(themeColor);

                refundText.setVisibility(View.GONE);
                break;
        }
        // Cancel is shown only for a cancellable transaction, whatever its state.
        cancelText.setVisibility(transaction.isCancellable() ? View.VISIBLE : View.GONE);


        // An empty or missing link title hides the link row; openLink checks the URL separately.
        if (StringUtils.isEmpty(linkTitle)) {
            linkText.setVisibility(View.GONE);
        } else {
            linkText.setVisibility(View.VISIBLE);
            linkText.setText(linkTitle);
        }

        // Without a product, the title, product line and images keep whatever they showed before.
        if (product!=null) {
            titleText.setText(product.getName());
            Date requestedTime = transaction.getRequestedTime();
            productText = SlideUi.getMoneyFormat(product.getPrice());
            if (requestedTime!=null) {
                // The result is the formatted price, three spaces, then the short date, all on one
                // line.
                productText += "   " + DateUtils.formatDateTime(getActivity(), requestedTime.getTime(), DATE_FLAGS);
            }
            this.productText.setText(productText);

            // Glide needs an attached fragment, so image loading is skipped if the fragment has
            // left its activity.
            if (getActivity()==null) return;
            try {
                // The icon is fetched only when none is shown yet, so a redraw after cancel or
                // refund does not reload or re-animate it; the cover is reloaded every time.
                if (iconImage.getDrawable() == null) {
                    Glide.with(this).asBitmap().load(product.getIconUrl()).into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            showIcon((Bitmap) resource, transition);
                        }

                        public void showIcon(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Draws the bitmap with a shadow sized to the icon view, then plays
                            // the scale_0_1 animator on it.
                            iconImage.setImageBitmap(BitmapUtils.getShadowedBitmap(resource,
                                    iconImage.getWidth(), iconImage.getHeight(), getResources().getColor(R.color.trans_gray), 6, 0F, DisplayUtils.dipToPixel(1)));

                            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.scale_0_1);
                            set.setTarget(iconImage);
                            set.start();
                        }
                    });
                }
                Glide.with(getActivity()).load(product.getCoverUrl()).into(backgroundImage);
            } catch (Throwable t) {
                // Any failure in loading or animating is logged, and the rest of the screen stays
                // as already filled.
                SlideLog.e(t);
            }
        }
    }

    @Click
    void openLink() {
        if (transaction == null || StringUtils.isEmpty(transaction.getLinkUrl())) return;
        SlideUi.goBrowser(getActivity(), transaction.getLinkUrl());
    }

    @Click
    void cancelTransaction() {
        // The reply comes back to onResponse because this fragment is passed as the handler, and a
        // progress indicator shows while the request runs. This relies on transaction having been
        // set by showTransaction.
        SlideHttpRequest.getHttpTaskBuilder("/cancel")
                .showProgress(getActivity(), activity.getString(R.string.loading))
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("transactionId", transaction.getTransactionId())
                .build().post(this);
        // Posted as soon as the request is sent, not after the server answers, so listeners mark
        // the balance stale whatever the outcome.
        EventBus.getDefault().post(new SetBalanceDirtyEvent());
    }

    @Click
    void requestRefund() {
        SlideHttpRequest.getHttpTaskBuilder("/refund")
                .showProgress(getActivity(), activity.getString(R.string.loading))
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("transactionId", transaction.getTransactionId())
                .build().post(this);
        // As with cancel, the balance is flagged before any reply arrives.
        EventBus.getDefault().post(new SetBalanceDirtyEvent());
    }

    @Override
    public void onResponse(int requestCode, DefaultHttpResponse response) {
        // requestCode is not read, so cancel and refund replies are handled the same way.
        switch (response.getServerCode()) {
            case SUCCESS:
                // Nothing is drawn or toasted once the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;

                TransactionResponse transactionResponse = new Gson().fromJson(response.getResult(), TransactionResponse.class);
                showTransaction(transactionResponse.getTransaction());
                if (response.getMessage()!=null) {
                    SlideAppHolder.get().showToast(response.getMessage());
                }

                break;
            default:
                // Any other server code goes to the shared network error handling, with no extra
                // callback.
                SlideUi.handleNetworkError(response, null);
        }
    }

    @Click
    void askQuestion() {
        // Opens a mail composer with a fixed subject, passing the transaction's extra data.
        Reporter.getInstance().startMailActivity(activity, "Question about my redemption", transaction.getExtra());
    }
}
