/*
 * Task2 job that keeps loading one AppItem's label and icon until both are present, sleeping 100
 * ms after each incomplete attempt. It then posts a NotifyRunnable through SlideAppHolder to
 * report the item to its listener.
 */
package com.miletix.ui.select;

import android.os.SystemClock;

import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;
import com.miletix.scheduler.Task2;
import com.miletix.ui.select.AppItem.OnItemReadyListener;

class LoadTask extends Task2 {
    final AppItem item;
    final OnItemReadyListener listener;

    LoadTask( AppItem item, int priority, OnItemReadyListener listener ) {
        super( priority );

        this.item = item;
        this.listener = listener;
    }

    @Override
    public Object compute( long pid ) {

        while ( item.isLoadingNeeded() ) {
            item.loadResources();

            if ( item.isLoadingNeeded() ) {
                SystemClock.sleep( 100 );
            }

            if ( Logger.isEnabled() ) {
                Logger.debug( AppItem.TAG, "prepareResources() - title: " + item.label );
            }
        }

        // The return value is null; the outcome is delivered through the posted runnable instead.
        SlideAppHolder.getInstance2().post( new NotifyRunnable( this ) );

        return null;
    }
}
