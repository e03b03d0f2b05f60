/*
 * Subclass of BuyProductDialog that inflates the layout, binds every view field, wires the redeem
 * click and then runs setUpViews. onCreate registers this object with its own
 * OnViewChangedNotifier, and onViewCreated fires that notifier, which calls onViewChanged to look
 * up each view by id through internalFindViewById. onDestroyView clears the content view and every
 * bound reference, so those fields are valid only between view creation and view destruction.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyProductDialog_ extends BuyProductDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while registering and running
        // super.onCreate, then restores the previous notifier so that other components are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view if it supplies one; otherwise it inflates fragment_product_buy
        // without attaching it to the container, as a fragment view requires.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_buy, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        fieldsGroup = null;
        bonusGroup = null;
        processingTimeGroup = null;
        priceText = null;
        bonusText = null;
        processingTimeText = null;
        descriptionText = null;
        titleText = null;
        redeemButton = null;
        disclaimerText = null;
        priceTitleText = null;
        iconImage = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * An alternative to getNewFragment: build() gives a new instance whatever argument bundle was
     * set on the builder, with no null checks.
     */
    public static BuyProductDialog_.FragmentBuilder_ builder() {
        return new BuyProductDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fieldsGroup = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupFields));
        bonusGroup = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupBonus));
        processingTimeGroup = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupProcessingTime));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.textPrice));
        bonusText = ((TextView) hasViews.internalFindViewById(R.id.textBonus));
        processingTimeText = ((TextView) hasViews.internalFindViewById(R.id.textProcessingTime));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.textDescription));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textTitle));
        redeemButton = ((TextView) hasViews.internalFindViewById(R.id.textRedeem));
        disclaimerText = ((TextView) hasViews.internalFindViewById(R.id.textDisclaimer));
        priceTitleText = ((TextView) hasViews.internalFindViewById(R.id.textPriceTitle));
        iconImage = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
        // The click listener is attached only if the layout contains the redeem view.
        if (redeemButton != null) {
            {
                redeemButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BuyProductDialog_.this.onRedeemClicked();
                    }

                }
                );
            }
        }
        // setUpViews runs only after every view field has been bound, because it writes to them
        // directly.
        setUpViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BuyProductDialog_.FragmentBuilder_, BuyProductDialog>
    {


        @Override
        public BuyProductDialog build() {
            BuyProductDialog_ fragment_ = new BuyProductDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
