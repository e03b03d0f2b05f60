/*
 * Runnable posted by LoadTask that logs the item and passes it to the task's listener, then
 * releases AppItem.prepareLock.
 */
package com.miletix.ui.select;

import com.miletix.logging.Logger;

class NotifyRunnable implements Runnable {
    final LoadTask task;

    NotifyRunnable( LoadTask task ) {
        this.task = task;
    }

    @Override
    public void run() {
        if ( Logger.isEnabled() ) {
            Logger.debug( AppItem.TAG, "prepareResources() - call itemChangeListener: " + task.item.packageName + ", title: " + task.item.label );
        }

        task.listener.onItemReady( task.item );

        AppItem.prepareLock.unlock();
    }
}
