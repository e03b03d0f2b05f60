/*
 * Shows a borderless, centered dialog that offers more scratch cards for a carat amount. Tapping
 * its button broadcasts that amount over EventBus so the offer list can reload. newInstance
 * creates the generated subclass, which binds the views and calls updateTexts and onBuyClicked.
 * onCreateDialog reads the amount from the arguments before the views exist, so the texts can use
 * it.
 */
package com.miletix.ui.offerwall;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.miletix.R;
import com.miletix.ui.offerwall.model.IntHolder;

import org.greenrobot.eventbus.EventBus;

public class BuyMoreScratchCardsDialog extends DialogFragment {
    
    Activity hostActivity;
    
    int carats;
    
    TextView titleView;
    
    TextView buttonBuyMore;
    
    ImageView iconView;
    
    /**
     * Stores the amount under "caratsForMoreCards"; onCreateDialog reads it back by that same key,
     * so the two must change together.
     */
    public static BuyMoreScratchCardsDialog newInstance(int caratsForMoreCards) {
        BuyMoreScratchCardsDialogImpl dialog = new BuyMoreScratchCardsDialogImpl();
        Bundle args = new Bundle();
        args.putInt("caratsForMoreCards", caratsForMoreCards);
        dialog.setArguments(args);
        return dialog;
    }
    
    // called by the generated subclass once the views are bound
    void updateTexts() {
        titleView.setText(getString(R.string.scratch_buy_more_scratch_cards_title));
        // Fills the "{amount}" placeholder with the carat count, so 50 turns "{amount}" into "50".
        buttonBuyMore.setText(getString(R.string.scratch_buy_more_scratch_cards_button).replace("{amount}", String.valueOf(carats)));
    }
    
    void onBuyClicked() {
        // OfferListFragment subscribes to IntHolder and reloads offers with this value sent as
        // caratsForMoreCards; the dialog closes right after posting.
        EventBus.getDefault().post(new IntHolder(carats));
        dismiss();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        hostActivity = getActivity();
        carats = getArguments().getInt("caratsForMoreCards");
        return dialog;
    }
}
