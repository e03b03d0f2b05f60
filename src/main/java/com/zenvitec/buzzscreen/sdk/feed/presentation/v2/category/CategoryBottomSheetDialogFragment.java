/*
 * Bottom sheet dialog that lists feed categories from a presenter, which newInstance puts in place
 * before the fragment is shown. When the view is created, the sheet layout is inflated and its
 * RecyclerView is given a vertical LinearLayoutManager and a CategoryAdapter backed by that
 * presenter. Rows are read straight from the presenter, and a tapped category goes back to it
 * through onSelectCategory.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;

public class CategoryBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public static final String TAG = "CategoryBottomSheetDialogFragment";

    private FeedContract.Presenter presenter;

    /**
     * The presenter is set on a plain field, not in the arguments bundle, so a fragment recreated
     * by the system has a null presenter and dismisses itself when its view is created.
     */
    public static CategoryBottomSheetDialogFragment newInstance(FeedContract.Presenter presenter) {
        final CategoryBottomSheetDialogFragment fragment = new CategoryBottomSheetDialogFragment();
        fragment.setPresenter(presenter);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // dismissAllowingStateLoss is used because plain dismiss throws if the state has already
        // been saved, which can be the case for a fragment the system has restored.
        if (presenter == null) {
            dismissAllowingStateLoss();
            return null;
        }
        final View view = inflater.inflate(R.layout.fragment_bs_feed_v2_category_bottom_sheet, container, false);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.categories);
        // The adapter captures the presenter here, so every row's count, data and click target
        // come from the same instance.
        final CategoryAdapter adapter = new CategoryAdapter(presenter);
        // With no orientation given, LinearLayoutManager lays the categories out as a vertical
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * This only works if called before onCreateView, because the adapter keeps the presenter it
     * was built with and a later call does not reach it.
     */
    public void setPresenter(FeedContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
