/*
 * Builds and shows a new overflow PopupMenu for an article card on each tap, storing it on the
 * card so the card can dismiss it on detach. Item choices go to MoreMenuItemClickListener, which
 * reaches the card and the context through this listener's fields. fullMenu selects the longer
 * menu resource.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class MoreButtonClickListener implements View.OnClickListener {
    final FeedContentItemView contentItemView;
    final Context context;
    final boolean fullMenu;

    MoreButtonClickListener(FeedContentItemView feedContentItemView, Context context, boolean fullMenu) {
        this.contentItemView = feedContentItemView;
        this.context = context;
        this.fullMenu = fullMenu;
    }

    @Override
    public void onClick(View v) {
        contentItemView.popupMenu = new PopupMenu(contentItemView.getContext(), v);
        contentItemView.popupMenu.setOnMenuItemClickListener(new MoreMenuItemClickListener(this));

        // Reflection finds PopupMenu's private mPopup helper and calls its setForceShowIcon(true)
        // so item icons are drawn. Any failure, such as the field or method being absent, is
        // logged and caught, and the menu is still shown without forced icons.
        try {
            Field[] fields = contentItemView.popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(contentItemView.popupMenu);
                    Class<?> classMenuPopupHelper = Class.forName(
                            menuPopupHelper.getClass().getName());
                    Method setForceIcons = classMenuPopupHelper.getMethod("setForceShowIcon",
                            boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable t) {
            BuzzLog.e(FeedContentItemView.TAG, t);
        }

        // The menu is inflated after the icon setting and before show, so every item is present
        // when the popup opens.
        if (fullMenu) {
            contentItemView.popupMenu.getMenuInflater().inflate(R.menu.feed_menu_article_full,
                    contentItemView.popupMenu.getMenu());
        } else {
            contentItemView.popupMenu.getMenuInflater().inflate(R.menu.feed_menu_article,
                    contentItemView.popupMenu.getMenu());
        }

        contentItemView.popupMenu.show();
    }
}
