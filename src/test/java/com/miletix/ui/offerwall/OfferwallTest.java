package com.miletix.ui.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.miletix.R;
import com.miletix.network.protocols.GetScratchRewardsResponse;
import com.miletix.offerwalls.FyberManager;
import com.miletix.ui.SignedInTestBase;
import com.miletix.ui.offerwall.control.OfferItemView;
import com.miletix.ui.offerwall.control.ScratchCardView;
import com.miletix.ui.offerwall.control.ScratchRewardView;
import com.privinex.sdk.ui.OffersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The offerwall (slide://offerwall): offers listed and launched, scratch cards bought, scratched and claimed, rewards redeemed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class OfferwallTest extends SignedInTestBase {

    SlideOfferwallActivity_ open() throws Exception {
        FyberManager.destroy();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("slide://offerwall"))
                .setClass(RuntimeEnvironment.getApplication(), SlideOfferwallActivity_.class);
        SlideOfferwallActivity_ activity = Robolectric.buildActivity(SlideOfferwallActivity_.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor("the offers", () -> findAll(root, OfferItemView.class).size() == 5
                && !findAll(root, ScratchCardView.class).isEmpty());
        return activity;
    }

    @Test
    public void offersListedAndOneLaunchedByName() throws Exception {
        SlideOfferwallActivity_ activity = open();
        OfferItemView priviNex = null;
        for (OfferItemView offer : findAll(activity.getWindow().getDecorView(), OfferItemView.class)) {
            if ("PriviNex".contentEquals(offer.getTextName().getText())) priviNex = offer;
        }
        assertNotNull(priviNex);
        priviNex.findViewById(R.id.vGroupParent).performClick();
        waitFor("the PriviNex offer wall", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffersActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void scratchCardBoughtScratchedAndClaimed() throws Exception {
        SlideOfferwallActivity_ activity = open();
        int before = balance();
        findAll(activity.getWindow().getDecorView(), ScratchCardView.class).get(0)
                .findViewById(R.id.vGroupParent).performClick();
        waitFor("the scratch card", () -> activity.getSupportFragmentManager().findFragmentByTag("ScratchFragment") != null);
        ScratchCardFragment card = (ScratchCardFragment) activity.getSupportFragmentManager().findFragmentByTag("ScratchFragment");
        waitFor("the card's texts", () -> card.prizeDescription != null && card.prizeDescription.getText().length() > 0);

        card.onRevealed(card.mainScratchView, 25);
        card.onRevealed(card.bonusScratchView, 50);
        waitFor("the claim dialog", () -> card.getFragmentManager().findFragmentByTag(ClaimScratchRewardDialog.TAG) != null);
        ClaimScratchRewardDialog claim = (ClaimScratchRewardDialog) card.getFragmentManager().findFragmentByTag(ClaimScratchRewardDialog.TAG);
        claim.claimButton.performClick();
        waitFor("the bonus", () -> {
            try {
                return balance() == before + 5;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, gson.fromJson(post("/getScratchRewards").getResult(), GetScratchRewardsResponse.class)
                .getScratchRewards().size());
    }

    @Test
    public void discardedScratchCardIsRemoved() throws Exception {
        SlideOfferwallActivity_ activity = open();
        findAll(activity.getWindow().getDecorView(), ScratchCardView.class).get(0)
                .findViewById(R.id.vGroupParent).performClick();
        waitFor("the scratch card", () -> activity.getSupportFragmentManager().findFragmentByTag("ScratchFragment") != null);
        activity.drawerLayout.openDrawer(Gravity.RIGHT, false);  // nothing draws here, so the slide would never settle
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Left under its tag, the card would make the next open pop it instead of showing a card.
        waitFor("the card removed", () -> activity.getSupportFragmentManager().findFragmentByTag("ScratchFragment") == null);
    }

    @Test
    public void scratchRewardListedAndRedeemed() throws Exception {
        // The list is first opened while still empty; a pull to refresh shows the reward won since.
        SlideOfferwallActivity_ activity = open();
        ScratchRewardsFragmentBinding rewards = new ScratchRewardsFragmentBinding();
        activity.openRightDrawer(rewards, "ScratchRewardList");
        waitFor("the empty list", () -> rewards.emptyText != null && rewards.emptyText.getVisibility() == View.VISIBLE);
        JsonObject offers = gson.fromJson(post("/getOffers").getResult(), JsonObject.class);
        int cardId = offers.getAsJsonArray("scratchCardGroups").get(0).getAsJsonObject()
                .getAsJsonArray("scratchCards").get(0).getAsJsonObject().get("id").getAsInt();
        int scratchId = gson.fromJson(post("/buyScratch", "cardId", String.valueOf(cardId)).getResult(), JsonObject.class)
                .getAsJsonObject("scratch").get("id").getAsInt();
        post("/claimScratchReward", "scratchId", String.valueOf(scratchId));

        rewards.onRefresh();
        View root = activity.getWindow().getDecorView();
        waitFor("the reward", () -> findAll(root, ScratchRewardView.class).size() == 1);
        TextView status = findAll(root, ScratchRewardView.class).get(0).findViewById(R.id.textStatus);
        assertEquals(activity.getString(R.string.scratch_reward_status_redeem), status.getText().toString());
        status.performClick();
        waitFor("the redeemed reward", () -> {
            try {
                return gson.fromJson(post("/getScratchRewards").getResult(), GetScratchRewardsResponse.class)
                        .getScratchRewards().get(0).getStatus() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
