/*
 * An auto-complete text field that applies the app font outside layout preview. When its input
 * type is for email addresses, it offers the device accounts' names as suggestions.
 */
package com.miletix.control;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.miletix.util.Font;

import java.util.ArrayList;

public class SlideAutoEditText extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {
    public SlideAutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode())
            Font.applyFromContentDescription(this);
        // The 0x20 bit is InputType's email-address text variation. The check runs here for
        // XML-set types and again in setInputType for types set in code.
        if((this.getInputType() & 0x20) == 32)
            populateAccountNames();
    }

    void populateAccountNames(){
        // Names are collected without duplicates and in account order. Null names are skipped.
        Account[] accounts = ((AccountManager)getContext().getSystemService(Context.ACCOUNT_SERVICE)).getAccounts();
        ArrayList<String> names = new ArrayList<>();
        for (Account account : accounts) {
            if (account.name != null && !names.contains(account.name)) {
                names.add(account.name);
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        if((type & 0x20) == 32)
            populateAccountNames();
    }

}
