package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;

/**
 * Bottom sheet listing an item's option menu, one row per entry; a tap hands the entry's menu id to
 * the listener.
 */
public class MenuBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public interface MenuSelectListener {
        void onMenuSelected(int menuId);
    }

    private OptionMenu optionMenu;
    private MenuSelectListener menuSelectListener;

    public static MenuBottomSheetDialogFragment newInstance(OptionMenu optionMenu) {
        MenuBottomSheetDialogFragment fragment = new MenuBottomSheetDialogFragment();
        fragment.optionMenu = optionMenu;
        return fragment;
    }

    public void setMenuSelectListener(MenuSelectListener menuSelectListener) {
        this.menuSelectListener = menuSelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout menuList = new LinearLayout(inflater.getContext());
        menuList.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; optionMenu != null && i < optionMenu.getMenuCount(); i++) {
            final int menuId = optionMenu.getMenuId(i);
            TextView menuView = new TextView(inflater.getContext());
            menuView.setId(menuId);
            menuView.setText(optionMenu.getMenuTitle(i));
            menuView.setPadding(padding, padding, padding, padding);
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuSelectListener != null) {
                        menuSelectListener.onMenuSelected(menuId);
                    }
                }
            });
            menuList.addView(menuView);
        }
        return menuList;
    }
}
