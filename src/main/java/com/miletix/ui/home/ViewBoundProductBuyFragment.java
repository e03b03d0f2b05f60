/*
 * Binds ProductBuyFragment's view fields through the AndroidAnnotations notifier pattern. onCreate
 * registers this fragment on its own notifier, onCreateView inflates fragment_product_buy when the
 * parent returns no view, and onViewCreated fires the notifier. The notifier's onViewChanged looks
 * up every view by id, wires the redeem button to confirmPurchase and then calls bindProduct.
 * onDestroyView clears the root and every view field.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final  class ViewBoundProductBuyFragment extends ProductBuyFragment implements BeanHolder, HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;
  private final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();

  /**
   * Registers with whichever notifier is current, which onCreate has just swapped to this
   * fragment's own.
   */
  private void registerNotifier(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> type) {
    // Returns null for a class that putBean never stored.
    return ((T) beanMap.get(type));
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, when rootView_ is null.
    return ((T)((rootView_ == null)?null:rootView_.findViewById(id)));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The shared notifier is swapped so the registration lands on this fragment's notifier, then
    // restored so other registrations are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerNotifier(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Uses the parent's view if it returns one; otherwise the layout is inflated without attaching
    // it to the container.
    this.rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      rootView_ = inflater.inflate(R.layout.fragment_product_buy, container, false);
    }
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.rootView_ = null;
    // Every view field is cleared, so the fragment keeps no reference to the destroyed views.
    this.fieldsContainer = null;
    this.bonusContainer = null;
    this.processingContainer = null;
    this.priceView = null;
    this.bonusView = null;
    this.processingTimeView = null;
    this.descriptionView = null;
    this.titleView = null;
    this.redeemButton = null;
    this.disclaimerView = null;
    this.priceTitleView = null;
    this.iconView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    fieldsContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupFields));
    bonusContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupBonus));
    processingContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupProcessingTime));
    priceView = ((TextView) hasViews.internalFindViewById(R.id.textPrice));
    bonusView = ((TextView) hasViews.internalFindViewById(R.id.textBonus));
    processingTimeView = ((TextView) hasViews.internalFindViewById(R.id.textProcessingTime));
    descriptionView = ((TextView) hasViews.internalFindViewById(R.id.textDescription));
    titleView = ((TextView) hasViews.internalFindViewById(R.id.textTitle));
    redeemButton = ((TextView) hasViews.internalFindViewById(R.id.textRedeem));
    disclaimerView = ((TextView) hasViews.internalFindViewById(R.id.textDisclaimer));
    priceTitleView = ((TextView) hasViews.internalFindViewById(R.id.textPriceTitle));
    iconView = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
    // The click handler is attached only when the layout has the redeem view.
    if (redeemButton!= null) {
      redeemButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          confirmPurchase();
        }

      }
      );
    }
    // Runs last, because bindProduct writes into the fields assigned above.
    bindProduct();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after super so the root view exists; this is what calls onViewChanged.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beanMap.put(beanClass, bean);
  }

}
