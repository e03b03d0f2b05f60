/*
 * Form row with a title and an auto-complete text field whose keyboard closes when the user
 * presses Done. The subclass fills in the input manager and the views before setupEditorAction
 * runs.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product_buy)
public class BuyProductItemView extends FrameLayout {

  @ViewById TextView textTitle;

  @ViewById AutoCompleteTextView editContent;

  @SystemService InputMethodManager inputMethodManager;

  public BuyProductItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @AfterViews
  void setupEditorAction() {
    editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Only the Done action hides the keyboard; other IME actions pass through untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          inputMethodManager.hideSoftInputFromWindow(editContent.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the framework's default editor-action
        // handling still runs.
        return false;
      }
    });
  }

  public TextView getTextTitle() {
    return textTitle;
  }

  /**
   * Returned as an EditText, which AutoCompleteTextView extends; callers read or set the typed
   * text through it.
   */
  public EditText getEditContent() {
    return editContent;
  }
}
