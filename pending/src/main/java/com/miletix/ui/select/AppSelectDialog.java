/*
 * Shows a dialog with a grid of launcher activities from which the user picks favourites, or
 * rearranges them in edit mode. show attaches the fragment and starts loadApps on a background
 * thread. loadApps builds the item list and hands off to populateGrid on the UI thread, which
 * installs AppGridAdapter and sets the title. Taps toggle selection while keeping selectedItems
 * within maxCount, and OK passes the chosen items to the OnSelectListener. editMode, loadAll and
 * selectedItems are read by loadApps, so they take effect only when set before show.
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
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.log.SlideLog;
import com.miletix.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.askerov.dynamicgrid.DynamicGridView;

@EFragment
public class AppSelectDialog extends DialogFragment {
	/**
	 * Receives the chosen items when OK is pressed while the grid is non-empty.
	 */
	public static interface OnSelectListener {
		void onSelected(List<ActivityItem> items);
	}
	
	public static final String TAG = "AppSelectDialog";
	
	AppGridAdapter gridAdapter;
	boolean editMode;
	boolean loadAll;
	List<ActivityItem> items = new ArrayList<ActivityItem>();
	AppSelectView contentView;
	

	List<ActivityItem> selectedItems;
	int maxCount;
	OnSelectListener selectListener;


    /**
     * Copies the list so the dialog's add, remove and clear calls leave the caller's list alone,
     * though the ActivityItem objects themselves are shared and have their selected flag changed.
     */
    public void setSelectedItems(List<ActivityItem> selectedItems) {
        this.selectedItems = selectedItems == null ? null : new ArrayList<ActivityItem>(selectedItems);
    }

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	public void setLoadAll(boolean loadAll) {
		this.loadAll = loadAll;
	}
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.loading)
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onOkClick();
				}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	
			contentView = AppSelectView_.build(getActivity(), null);
			builder.setView(contentView);
		Dialog dialog = builder.create();
		Window window = dialog.getWindow();
		window.getAttributes().windowAnimations = R.style.Theme_Miletix_Dialog_Animation;
		return dialog;
	}

	
	
	
	/**
	 * Preselected items come first, marked selected unless in edit mode; with loadAll, every other
	 * launcher activity follows, sorted by label. items.contains uses ActivityItem.equals, so an
	 * activity already preselected is not added twice. Any failure closes the dialog.
	 */
	@Background
	void loadApps() {
        try {
            PackageManager pm = SlideAppHolder.get().getContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

            items.clear();
            if( selectedItems != null && !selectedItems.isEmpty() ) {
                for( ActivityItem item : selectedItems ) {
                    if( item.activityInfo != null ) {
                        if( !editMode ) {
                            item.setSelected(true);
                        }
                        items.add(item);
                    }
                }
            }
            if( loadAll ) {
                List<ActivityItem> moreItems = new ArrayList<ActivityItem>();

                for( ResolveInfo resolveInfo : resolveInfos ) {
                    if( resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null ) {
                        ActivityItem item = new ActivityItem(resolveInfo.activityInfo);
                        if( !items.contains(item) ) {
                            moreItems.add(item);
                        }
                    }
                }
                Collections.sort(moreItems);
                items.addAll(moreItems);
            }
            populateGrid();
        } catch (Throwable e) {
            if (SlideLog.d()) {
                SlideLog.e(e);
            }
            dismissDialog();
        }
	}

    @UiThread
    void dismissDialog() {
        dismiss();
    }
	
	@UiThread
	void populateGrid() {
		Activity activity = getActivity();
		// Returns early if the activity is finishing, the fragment is no longer added or the
		// dialog is gone, since the background load may finish after any of these.
		if (activity != null && activity.isFinishing() || !isAdded() || getDialog() == null) {
			return;
		}
		contentView.getProgress().setVisibility(View.GONE);
		
		final DynamicGridView gridView = contentView.getGridView();
		gridAdapter = new AppGridAdapter(getActivity(), items);
		gridView.setAdapter(gridAdapter);
		
		if( editMode ) {
			gridView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if( gridView != null ) {
						gridView.startEditMode();
					}
				}
			}, 100);
		}
		gridView.setOnItemClickListener(gridAdapter);

		if( editMode ) {
			getDialog().setTitle(R.string.edit_favorites);
		} else {
			// Shows the current count against the limit; for example, 2 preselected items with
			// maxCount 5 give (2/5).
			getDialog().setTitle(getString(R.string.select_favorites) + " (" + selectedItems.size() + "/" + maxCount + ")");
		}
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.selectListener = onSelectListener;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// The fragment is attached and its dialog created before the load starts; populateGrid
		// still checks isAdded() and getDialog().
		super.show(manager, tag);
		manager.executePendingTransactions();
		loadApps();
	}

	/**
	 * With no adapter yet, or an empty grid, this does nothing and the dialog stays open. Edit
	 * mode returns every item in adapter order; otherwise only selected ones are returned.
	 */
	public void onOkClick() {
		if( gridAdapter != null && gridAdapter.getCount() > 0 ) {
			List<ActivityItem> selectedList = new ArrayList<ActivityItem>();
			for( int i = 0; i < gridAdapter.getCount(); i++ ) {
				ActivityItem item = (ActivityItem)gridAdapter.getItem(i);
				if( editMode || item.isSelected() ) {
					selectedList.add(item);
				}
			}
			if( this.selectListener != null ) {
				this.selectListener.onSelected(selectedList);
			}
			
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Clearing selectedItems empties the dialog's own copy of the caller's list. A null list
		// throws here.
		if( getActivity() != null && !getActivity().isFinishing() ) {
			// Clears grid choices, the adapter, items and the selected copy before closing; if the
			// activity is gone or finishing, the dialog is not dismissed at all.
			GridView gridView = contentView.getGridView();
			gridView.clearChoices();
			gridView.clearAnimation();
			if( gridAdapter != null ) {
				gridAdapter.clear();
			}
			items.clear();
			selectedItems.clear();
			super.dismiss();
		}
	}
	
	/**
	 * Binds items to grid cells and handles taps; as an inner class it reads editMode, maxCount
	 * and selectedItems from the dialog.
	 */
	class AppGridAdapter extends BaseDynamicGridAdapter implements AdapterView.OnItemClickListener {
		/**
		 * Fixed cell height of 80 dp converted to pixels, applied to each newly inflated cell.
		 */
		int iconSize = DisplayUtils.dipToPixel(80);
		
		public AppGridAdapter(Context context, List<ActivityItem> items) {
			super(context, items, 5);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if( convertView == null ) {
				convertView = View.inflate(getContext(), R.layout.view_app_select_item, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, iconSize));
			}
			
			IconView iconView = (IconView)convertView.findViewById(R.id.icon);
			ImageView imageCheck = (ImageView)convertView.findViewById(R.id.imageCheck);
			
			ActivityItem item = (ActivityItem)getItem(position);
			iconView.title.setTextColor(Color.BLACK);
            // A recycled cell whose tag already equals this item keeps its views; only a different
            // item triggers dispatchViews.
            if( !item.equals(iconView.getTag()) ) {
				iconView.setTag(item);
				iconView.dispatchViews(item);
			}
            imageCheck.setVisibility(item.isSelected() && !editMode? View.VISIBLE : View.GONE);
			return convertView;
		}

		/**
		 * Selecting is ignored once selectedItems reaches maxCount, while deselecting always
		 * works; with maxCount 3 and three picked, tapping a fourth changes nothing. With maxCount
		 * 0 nothing can be selected and the title is left unchanged.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ActivityItem item = (ActivityItem)getItem(position);
			boolean select = !item.isSelected();
			
			if( select && selectedItems.size() < maxCount ) {
				item.setSelected(true);
				notifyDataSetChanged();
				selectedItems.add(item);
			} else if( !select ) {
				item.setSelected(false);
				selectedItems.remove(item);
				notifyDataSetChanged();
			}
			
			if( maxCount > 0 ) {
				getDialog().setTitle(getString(R.string.select_favorites) + " (" + selectedItems.size() + "/" + maxCount + ")");
			}
		}
	}
}
