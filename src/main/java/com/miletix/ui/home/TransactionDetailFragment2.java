/*
 * Shows one transaction and lets the user cancel it, request a refund, open its link or email
 * support. initFromArguments sets active and binds the parceled transaction. bindTransaction fills
 * the text views, colors them by state, toggles the cancel, refund and link views and loads the
 * product images with Glide. cancelTransaction and requestRefund post the transaction id with the
 * session key, and onResponse handles both replies the same way: on success it broadcasts a
 * TransactionChangedEvent and rebinds the returned transaction. onDestroyView clears active, so
 * binding stops once the views are gone.
 */
package com.miletix.ui.home;

import com.bumptech.glide.Glide;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.SlideTextView;
import com.miletix.logging.Logger;
import com.miletix.model.Product;
import com.miletix.model.Transaction;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.TransactionResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.model.TransactionChangedEvent;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.ShadowRenderer;
import com.miletix.util.StringUtil;
import com.miletix.util.SupportReporter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.DateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

// This fragment shows the details of a redemption transaction. Use the newInstance method to create a new fragment from a transaction object.
public class TransactionDetailFragment2 extends Fragment implements HttpRequest.NetResponseHandler {
    SlideTextView productNameText;
    SlideTextView priceText;
    SlideTextView timeText;
    SlideTextView cancelText;
    SlideTextView refundText;
    ImageView iconImage;
    ImageView coverImage;
    SlideTextView linkText;
    SlideTextView questionText;
    SlideTextView messageText;
    SlideTextView statusText;
    ViewGroup contentLayout;
    ViewGroup cancelLayout;

    /**
     * Last bound transaction. The cancel, refund, support and link actions read it, so they need a
     * bind first; only openLink checks it for null.
     */
    Transaction transaction;
    HomeActivity activity;

    /**
     * Gate for bindTransaction, true from initFromArguments until onDestroyView.
     */
    boolean active;

    int normalColor;
    int failedColor;

    public static TransactionDetailFragment2 newInstance(Transaction transaction) {
        // Builds a TransactionDetailFragment, which the return type requires to be a subclass of
        // this class. The transaction is stored under its class's simple name, the key that
        // initFromArguments looks up.
        TransactionDetailFragment fragment = new TransactionDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(Transaction.class.getSimpleName(), transaction);
        fragment.setArguments(args);
        return fragment;
    }

    void initFromArguments() {
        activity = (HomeActivity) getActivity();

        // Set before binding, since bindTransaction does nothing while active is false.
        active = true;
        Bundle arguments = getArguments();
        // Arguments must be non-null, as newInstance ensures; with no transaction stored, the
        // views stay unbound.
        if (!arguments.containsKey(Transaction.class.getSimpleName()))
            return;
        Transaction transaction = arguments.getParcelable(Transaction.class.getSimpleName());
        bindTransaction(transaction);
    }

    void bindTransaction(Transaction transaction) {
        // Stops late calls, such as a server reply after onDestroyView, from writing to released
        // views.
        if (!active)
            return;
        this.transaction = transaction;
        Product product = transaction.getProduct();
        Date time = transaction.getUpdatedTime();
        // A null update time leaves the previous time text in place.
        if (time != null) {
            timeText.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(time));
        }
        messageText.setText(transaction.getMessage());

        String linkTitle = transaction.getLinkTitle();

        Transaction.State state = transaction.getState();
        statusText.setText(state.getStringRes());
        // FAILED turns the six state-related texts to failedColor and shows the refund option.
        // Every other state uses normalColor and hides it, so a rebind after a refund resets both.
        switch (state) {
            case FAILED:
                linkText.setTextColor(failedColor);
                cancelText.setTextColor(failedColor);
                questionText.setTextColor(failedColor);
                statusText.setTextColor(failedColor);
                timeText.setTextColor(failedColor);
                refundText.setTextColor(failedColor);
                refundText.setVisibility(View.VISIBLE);
                break;
            default:
                linkText.setTextColor(normalColor);
                cancelText.setTextColor(normalColor);
                questionText.setTextColor(normalColor);
                statusText.setTextColor(normalColor);
                timeText.setTextColor(normalColor);
                refundText.setTextColor(normalColor);
                refundText.setVisibility(View.GONE);
                break;
        }

        // Cancel is offered only while the transaction reports itself as cancellable.
        cancelText.setVisibility(transaction.isCancellable() ? View.VISIBLE : View.GONE);

        if (StringUtil.isEmpty(linkTitle)) {
            linkText.setVisibility(View.GONE);
        } else {
            linkText.setVisibility(View.VISIBLE);
            linkText.setText(linkTitle);
        }
        if (product != null) {
            productNameText.setText(product.getName());
            Date requestedTime = transaction.getRequestedTime();
            // Price and request date share one line, for example the formatted price, three
            // spaces, then a month and day with abbreviated names and no year.
            String text = UiUtils.formatInt(product.getPrice());
            if (requestedTime != null)
                text += "   " + DateUtils.formatDateTime(getActivity(), requestedTime.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_ALL);
            priceText.setText(text);
            if (getActivity() != null) {
                try {
                    // The icon loads only while the view has no drawable, so a rebind after cancel
                    // or refund keeps the shown icon instead of reloading it and replaying the
                    // scale animation.
                    if (iconImage.getDrawable() == null) {
                        // Glide.with(this) ties this load to the fragment's lifecycle.
                        RequestBuilder<Bitmap> b = Glide.with(this).asBitmap();
                        b.load(product.getIconUrl());
                        b.into(new SimpleTarget<Bitmap>() {
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // Apply a gray shadow
                                bitmap = ShadowRenderer.createShadowBitmap(bitmap, iconImage.getWidth(), iconImage.getHeight(),
                                        getResources().getColor(R.color.trans_gray), 6, 0, ScreenMetrics.dpToPx(1));
                                iconImage.setImageBitmap(bitmap);

                                AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.scale_0_1);
                                set.setTarget(iconImage);
                                set.start();
                            }
                        });
                    }
                    // The cover is reloaded on every bind, tied to the activity's lifecycle rather
                    // than the fragment's.
                    Glide.with(getActivity())
                            .load(product.getCoverUrl())
                            .into(coverImage);
                } catch (Throwable t) {
                    // Image failures are logged and never stop the bind.
                    Logger.logException(t);
                }
            }
        }
    }

    void cancelTransaction() {
        // Shows a loading progress while posting, and the reply reaches onResponse; transaction
        // and activity must already be set.
        SlideHttpRequest
                .getHttpTaskBuilder("/cancel")
                .showProgress(getActivity(), activity.getString(R.string.loading))
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("transactionId", transaction.getTransactionId())
                .build()
                .post(this);
    }

    void contactSupport() {
        // Sends a fixed subject with the transaction's extra data; needs activity and transaction
        // to be set.
        SupportReporter.getInstance().sendSupportEmail(activity, "Question about my redemption", transaction.getExtra());
    }

    void openLink() {
        // Does nothing before a bind or when the transaction has no link URL.
        if (transaction == null || StringUtil.isEmpty(transaction.getLinkUrl()))
            return;
        UiUtils.openUrl(getActivity(), transaction.getLinkUrl());
    }

    void requestRefund() {
        // Same request shape as cancelTransaction but against /refund; onResponse cannot tell the
        // two apart, as it ignores the request id.
        SlideHttpRequest
                .getHttpTaskBuilder("/refund")
                .showProgress(getActivity(), activity.getString(R.string.loading))
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("transactionId", transaction.getTransactionId())
                .build()
                .post(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only initFromArguments sets active again.
        active = false;
    }

    void clearState() {

    }

    @Override
    public void onResponse(int currentRequestId, DefaultHttpResponse response) {
        switch (response.getServerCode()) {
            case SUCCESS:
                // Listeners are told of the change once the server has applied it.
                EventBus.getDefault().post(new TransactionChangedEvent());
                // Binding is skipped if the activity is gone, since it needs live views.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                SlideAppHolder holder = SlideAppHolder.getInstance2();
                Gson gson = new Gson();
                // The returned transaction replaces the shown one; bindTransaction still skips it
                // if the views are gone.
                TransactionResponse data = gson.fromJson(response.getResult(), TransactionResponse.class);
                bindTransaction(data.getTransaction());
                // The server's message, if any, is toasted after the rebind.
                if (response.getMessage() != null)
                    holder.showToast(response.getMessage());
                break;
            default:
                // Failures show an error snackbar with no anchor view and leave the shown
                // transaction unchanged.
                UiUtils.showErrorSnackbar(response, null);
                break;
        }
    }
}
