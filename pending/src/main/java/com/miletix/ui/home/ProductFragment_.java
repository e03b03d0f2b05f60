/*
 * Subclass that binds ProductFragment's views and redeem click, injects its presenter and then
 * calls setupViews. onCreate temporarily installs this instance's view notifier so init_ can
 * register the fragment as listener and fetch the presenter. onCreateView inflates
 * fragment_product, and onViewCreated fires the notifier, which lands in onViewChanged to look up
 * each view by id and attach the click. onDestroyView clears the view references until the next
 * onCreateView.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductFragment_
    extends ProductFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate so the registration goes to
        // this instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched from the host activity, which is available in onCreate because the fragment is
        // already attached.
        presenter = ProductCardPresenter_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fragment.onCreateView returns null by default, so the layout is inflated here with
        // attachToRoot false and the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here calls onViewChanged, which binds the fields and then runs setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when contentView_ is cleared.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentGroup = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent));
        backgroundImage = ((ImageView) hasViews.internalFindViewById(R.id.imageBackground));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        redeemView = ((View) hasViews.internalFindViewById(R.id.textRedeem));
        {
            // The click is attached only if the layout contains the redeem view; it routes to
            // onRedeemClicked.
            View view = hasViews.internalFindViewById(R.id.textRedeem);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onRedeemClicked();
                    }

                });
            }
        }
        // Called last so every field above is bound before setupViews uses it.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view references are cleared; presenter, store and activity keep their values across
        // view re-creation.
        contentView_ = null;
        parentGroup = null;
        backgroundImage = null;
        recyclerView = null;
        toolbar = null;
        redeemView = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ProductFragment>
    {


        @Override
        public ProductFragment build() {
            // The builder's arguments are used as they are, so a Store must be added under
            // STORE_ARG for setupViews to work.
            ProductFragment_ fragment_ = new ProductFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
