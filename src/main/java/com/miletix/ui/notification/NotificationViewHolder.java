/*
 * Wraps one notification row for RecyclerView, giving it full-width, content-height layout params
 * and keeping a typed reference so the adapter can bind without casting.
 */
package com.miletix.ui.notification;

import androidx.recyclerview.widget.RecyclerView;

class NotificationViewHolder extends RecyclerView.ViewHolder {

    NotificationItemView notificationView;

    public NotificationViewHolder(NotificationItemView itemView) {
        super(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        notificationView = itemView;
    }

    public NotificationItemView getNotificationView() {
        return notificationView;
    }
}
