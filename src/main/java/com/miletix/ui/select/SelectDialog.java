/*
 * Dialog fragment that lets the user pick or reorder favourite apps in a grid. show() attaches the
 * fragment and calls loadApps, which builds allItems from the preselected items. When showAllApps
 * is set, every other launcher activity follows, sorted by label. loadApps then calls populateGrid
 * to hide the progress bar and attach the AppGridAdapter. In SelectDialog_, loadApps runs on a
 * background thread, and populateGrid and closeOnError run on the UI thread. Taps toggle selection
 * up to maxSelection, and OK calls confirmSelection, which hands the chosen list to the
 * SelectionListener.
 */
package com.miletix.ui.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;
import com.miletix.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;

public class SelectDialog extends DialogFragment {
    public final static String TAG = SelectDialog.class.getSimpleName();

    // Arguments
    boolean showAllApps;
    boolean editMode;
    int maxSelection;
    /**
     * Receives the final list from confirmSelection; when it is null, nothing is reported.
     */
    SelectionListener listener;

    /**
     * Holds the caller's list as given. onItemClick adds and removes items in it, and dismiss
     * clears it.
     */
    List<AppItem> selectedItems;
    /**
     * Backing list for the adapter: preselected items first, then the remaining apps.
     */
    List<AppItem> allItems = new ArrayList<>();
    AppGridAdapter adapter;

    AppSelectView container;

    void closeOnError() {
        dismiss();
    }

    void populateGrid() {
        Activity activity = getActivity();

        // Loading can finish after the user has left, so the grid is not touched when the activity
        // is finishing, the fragment is detached or no dialog exists.
        if ( ( activity != null && activity.isFinishing() ) || !isAdded() || getDialog() == null ) {
            return;
        }

        container.getProgress().setVisibility( View.GONE );

        final DynamicGridView gridView = container.getGridView();

        adapter = new AppGridAdapter( getActivity(), allItems );
        gridView.setAdapter( adapter );

        if ( editMode ) {
            // In edit mode the grid's startEditMode is posted with a 100 ms delay, so it runs after the
            // adapter has been attached.
            gridView.postDelayed( new Runnable() {
                @Override
                public void run() {
                    if ( gridView != null ) {
                        gridView.startEditMode();
                    }
                }
            }, 100 );
        }

        gridView.setOnItemClickListener( adapter );

        if ( editMode ) {
            getDialog().setTitle( R.string.edit_favorites );
        } else {
            // Example: with two items selected and maxSelection 5, the title shows the
            // select_favorites text followed by " (2/5)".
            getDialog().setTitle( getString( R.string.select_favorites ) + " (" + selectedItems.size() + "/" + maxSelection + ")" );
        }
    }

    /**
     * In edit mode every item is reported in adapter order; otherwise only the selected items are.
     * With no adapter or no items, nothing is reported and dismiss is not called here.
     */
    public void confirmSelection() {

        if ( adapter != null && adapter.getCount() > 0 ) {
            List<AppItem> newSelections = new ArrayList<>();

            for ( int i = 0; i < adapter.getCount(); i++ ) {
                final AppItem item = (AppItem) adapter.getItem( i );

                if ( editMode || item.isSelected() ) {
                    newSelections.add( item );
                }
            }

            if ( listener != null ) {
                listener.onSelectionChanged( newSelections );
            }

            dismiss();
        }
    }

    void loadApps() {

        try {
            PackageManager pm = SlideAppHolder.getInstance2().getContext().getPackageManager();

            Intent intent = new Intent( Intent.ACTION_MAIN );
            intent.addCategory( Intent.CATEGORY_LAUNCHER );

            // Lists only activities that answer MAIN with the LAUNCHER category, that is, apps
            // shown in a launcher.
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities( intent, 0 );

            allItems.clear();

            List<AppItem> tempAppItems;

            // Preselected items come first, and those without activityInfo are dropped. They are
            // marked selected so the check mark shows, except in edit mode, where no check marks
            // are drawn.
            if ( selectedItems != null && !selectedItems.isEmpty() ) {

                for ( final AppItem appItem : selectedItems ) {

                    if ( appItem.getActivityInfo() != null ) {

                        if ( !editMode ) {
                            appItem.setSelected( true );
                        }

                        allItems.add( appItem );
                    }
                }
            }

            if ( showAllApps ) {
                tempAppItems = new ArrayList<>();

                for ( ResolveInfo info : resolveInfoList ) {

                    if ( info == null || info.activityInfo == null || info.activityInfo.packageName == null ) {
                        continue;
                    }

                    AppItem item = new AppItem( info.activityInfo );

                    // Skips apps already in the list as preselected items, matched by
                    // AppItem.equals on activity and package name.
                    if ( !allItems.contains( item ) ) {
                        tempAppItems.add( item );
                    }
                }

                // Sorting calls compareTo, which loads each label through getLabel on the calling
                // thread.
                Collections.sort( tempAppItems );
                allItems.addAll( tempAppItems );
            }

            populateGrid();
        } catch ( Throwable t ) {

            if ( Logger.isEnabled() ) {
                Logger.logException( t );
            }

            // Any failure while querying, building or populating closes the dialog through
            // closeOnError.
            closeOnError();
        }
    }

    @Override
    public void dismiss() {

        // Do nothing for unwanted case
        if ( getActivity() == null || getActivity().isFinishing() ) {
            return;
        }

        // Clears the grid state, the adapter and both lists before the framework dismiss.
        // selectedItems is the caller's list, so it is emptied too.
        GridView gridView = container.getGridView();

        // Clear all bindings and adapter
        gridView.clearChoices();
        gridView.clearAnimation();

        if ( adapter != null ) {
            adapter.clear();
        }

        allItems.clear();
        selectedItems.clear();

        super.dismiss();
    }

    public void setEditMode( boolean editMode ) {
        this.editMode = editMode;
    }

    public void setShowAllApps( boolean showAllApps ) {
        this.showAllApps = showAllApps;
    }

    public void setMaxSelection( int maxSelection ) {
        this.maxSelection = maxSelection;
    }

    public void setListener( SelectionListener listener ) {
        this.listener = listener;
    }

    public void setSelectedItems( List<AppItem> selectedItems ) {
        this.selectedItems = selectedItems;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // The title reads loading until populateGrid replaces it. OK runs confirmSelection; Cancel
        // only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() ).setTitle( R.string.loading ).setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                confirmSelection();
            }
        } ).setNegativeButton( android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                // Now cancel the dialog
                dialog.dismiss();
            }
        } );

        // The content view is built here, so the grid and progress bar exist before show()
        // triggers loadApps.
        container = AppSelectView_.build( getActivity(), null );

        builder.setView( container );

        AlertDialog result = builder.create();

        result.getWindow().getAttributes().windowAnimations = R.style.Theme_Miletix_Dialog_Animation;

        return result;
    }

    @Override
    public void show( FragmentManager manager, String tag ) {
        // The fragment is attached and its dialog created before loading starts; populateGrid
        // still checks isAdded() and getDialog().
        super.show( manager, tag );
        manager.executePendingTransactions();

        loadApps();
    }

    public interface SelectionListener {
        void onSelectionChanged( List<AppItem> newSelections );
    }

    /**
     * Adapter and click handler for the grid. Item views come from view_app_select_item with a
     * fixed height of 80 dp.
     */
    class AppGridAdapter extends org.askerov.dynamicgrid.BaseDynamicGridAdapter implements AdapterView.OnItemClickListener {
        int itemHeight = ScreenMetrics.dpToPx( 80 );

        public AppGridAdapter( Context context, List<AppItem> items ) {
            super( context, items, 5 );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            View result = convertView;

            if ( convertView == null ) {
                result = View.inflate( getContext(), R.layout.view_app_select_item, null );

                // Set grid item's height
                AbsListView.LayoutParams params = new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, itemHeight );

                result.setLayoutParams( params );
            }

            IconWithLabelView iconView = (IconWithLabelView) result.findViewById( R.id.icon );

            ImageView checkImage = (ImageView) result.findViewById( R.id.imageCheck );

            AppItem item = (AppItem) getItem( position );

            // Set text color to black
            iconView.labelView.setTextColor( Color.BLACK );

            // Restore icon and label
            if ( !item.equals( iconView.getTag() ) ) {
                iconView.setTag( item );
                iconView.bindItem( item );
            }

            // Show check mark for selected case only
            checkImage.setVisibility( ( item.isSelected() && !editMode ) ? View.VISIBLE : View.GONE );

            return result;
        }

        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
            AppItem item = (AppItem) getItem( position );

            // A tap unselects a selected item; an unselected one is selected only while fewer than
            // maxSelection items are chosen. Example: with maxSelection 3 and three items chosen,
            // tapping a fourth does nothing and the title stays at (3/3). With maxSelection 0,
            // nothing can be selected and the title is not updated.
            boolean turnOff = item.isSelected();

            if ( !turnOff && selectedItems.size() < maxSelection ) {
                item.setSelected( true );
                notifyDataSetChanged();

                selectedItems.add( item );
            } else if ( turnOff ) {
                item.setSelected( false );
                selectedItems.remove( item );

                notifyDataSetChanged();
            }

            if ( maxSelection > 0 ) {
                getDialog().setTitle( getString( R.string.select_favorites ) + " (" + selectedItems.size() + "/" + maxSelection + ")" );
            }
        }
    }
}
