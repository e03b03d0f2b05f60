package com.miletix.ui.start;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

/**
 * Base of the sign-in and sign-up forms: the action bar's confirm button sends the form through
 * submit().
 */
public class BaseFormFragment extends Fragment {
    static final int MENU_SUBMIT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, MENU_SUBMIT, Menu.NONE, android.R.string.ok)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SUBMIT) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the form; forms that only send a choice override submitMode() instead. */
    void submit() {
        submitMode();
    }

    void submitMode() {
    }
}
