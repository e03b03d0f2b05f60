/*
 * Gives every subclass activity an action bar title drawn in upper case with a bold typeface span,
 * applied both when a layout is set and whenever the title changes. Both paths build the same span
 * over the full title and leave the action bar untouched when there is no support action bar.
 */
package com.miletix.ui.base;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.miletix.control.CustomTypefaceSpan;
import com.miletix.logging.Logger;
import com.miletix.util.Font;

public abstract class SlideActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // This runs after the layout is set so the action bar exists. Any Throwable while styling
        // is caught and logged, so a title problem does not stop the layout from showing.
        try {
            if(getSupportActionBar()!=null) {
                Spannable actionBarTitle = new SpannableString(getTitle().toString().toUpperCase());
                actionBarTitle.setSpan(new CustomTypefaceSpan(Font.BOLD), 0, actionBarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(actionBarTitle);
            }        
        } catch( Throwable e ) {
            Logger.logException(e);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title bypasses the styling and goes to the default handling. Without an action
        // bar, a non-null title gets only the default handling.
        if( title != null ) {
            super.setTitle( title );
            Spannable actionBarTitle = new SpannableString(title.toString().toUpperCase());
            actionBarTitle.setSpan(new com.miletix.control.CustomTypefaceSpan(Font.BOLD), 0, actionBarTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null) {
                actionBar.setTitle(actionBarTitle);
            }
        } else {
            super.setTitle( title );
        }
    }
}
