/*
 * Search input box with a title, whose done key hides the soft keyboard. Its views and input
 * method manager are assigned from outside before setupEditorAction is called.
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

public class SearchBarView extends FrameLayout {

    TextView titleText;

    AutoCompleteTextView editContent;

    InputMethodManager inputMethodManager;

    public SearchBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    void setupEditorAction() {
        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Other actions pass through without hiding the keyboard.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            inputMethodManager.hideSoftInputFromWindow(editContent.getWindowToken(), 0);
                        }
                        // Returning false lets the text view's default handling for the action
                        // still run.
                        return false;
                    }
                }
        );

    }

    /**
     * Exposes the auto-complete field typed as a plain EditText.
     */
    public EditText getEditContent() {
        return editContent;
    }

    public TextView getTextTitle() {
        return titleText;
    }


}
