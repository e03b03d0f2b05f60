/*
 * Horizontal row showing an earning title and value, with a guide image bound alongside them.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_earning)
public class EarningView extends LinearLayout {

  @ViewById
  public TextView textTitle;

  @ViewById
  public TextView textValue;

  @ViewById
  public ImageView imageGuide;

  public EarningView(Context context) {
    super(context);
    setOrientation(LinearLayout.HORIZONTAL);
    // Rows built from code get one pixel of bottom padding and vertical centring. The XML
    // constructor sets only the orientation and leaves the rest to attributes.
    setPadding(0, 0, 0, 1);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  public EarningView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
  }

  @AfterViews
  void initViews() {
  }

  public void setTexts(String title, String value) {
    // A null value hides the whole row and ignores the title. Visibility is never set back to
    // VISIBLE here, so a hidden row stays hidden on later calls.
    if (value != null) {
      textTitle.setText(title);
      textValue.setText(value);
    } else {
      setVisibility(View.GONE);
    }
  }
}
