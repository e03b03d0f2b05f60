/*
 * Feed item holding an ad image and a progress bar as public fields, which stay null until the
 * layout is bound.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.miletix.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feed)
public class FeedView extends FrameLayout {

  @ViewById
  public ImageView imageAd;

  @ViewById
  public ProgressBar progress;

  public FeedView(Context context) {
    super(context);
  }
}
