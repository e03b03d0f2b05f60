/*
 * Fragment subclass that creates the presenter in onCreate, inflates R.layout.fragment_product
 * when the parent supplies no view, and wires the views once they exist. onViewCreated fires the
 * notifier; onViewChanged finds each view by id, hooks textRedeem to onRedeem and then calls
 * setupViews. onDestroyView clears those references again, and a small class-to-object map backs
 * getBean and putBean.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductFragmentImpl
    extends ProductFragmentFactory
    implements BeanHolder, HasViews, OnViewChangedListener
{


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * getBean returns null for any class not stored through putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void initPresenter(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter gets the host activity as its Context and fills its activity field only
        // when that is a HomeActivity.
        presenter = ProductCardPresenterImpl.newInstance(getActivity(), this);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after setup, so later registrations elsewhere do not
        // go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initPresenter(savedInstanceState);
        // super.onCreate registers with EventBus only after the presenter exists, so a reload
        // event always finds a presenter.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false; the fragment manager adds the view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_product, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view hierarchy be collected while the fragment
        // itself lives on.
        contentView_ = null;
        vGroupParent = null;
        imageBackground = null;
        recycler = null;
        toolbar = null;
        textRedeem = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vGroupParent = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent));
        imageBackground = ((ImageView) hasViews.internalFindViewById(R.id.imageBackground));
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        textRedeem = hasViews.internalFindViewById(R.id.textRedeem);
        if (textRedeem != null) {
            textRedeem .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductFragmentImpl.this.onRedeem();
                }

            }
            );
        }
        // setupViews runs last, once every view field and the redeem listener are set.
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the framework has finished its own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
