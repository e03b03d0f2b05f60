package com.miletix.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.miletix.AppTests;
import com.miletix.SlideAppHolder;
import com.miletix.model.Transaction;
import com.miletix.ui.home.control.StoreView;
import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.pop.PopTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import localserver.AppApi;

/** The home's tabs from a signed-in start: deep link, account, store, feed and the pop switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends HomeTestBase {

    @Test
    public void deepLinkOpensTheNamedPage() throws Exception {
        HomeActivity_ home = open("slide://home?page=2");
        assertEquals(2, home.pager.getCurrentItem());
        assertEquals(2, home.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void accountShowsBalanceAndTransactionsAndCancelsAndRefunds() throws Exception {
        post("/buy", "productId", "101", "price", "4100", "fields", "{}");
        AppApi.settle(email, "failed");
        post("/buy", "productId", "102", "price", "4600", "fields", "{}");
        HomeActivity_ home = open("slide://home?page=0");
        AccountFragment account = (AccountFragment) home.pagerAdapter.getItem(0);
        waitFor("transactions", () -> account.transactions.size() == 2);
        assertEquals(20000 - 4100 - 4600, account.headerView.availableBalance);

        // newest first: the pending latte is cancelled, the failed americano refunded
        Transaction pending = account.transactions.get(0), failed = account.transactions.get(1);
        assertTrue(pending.isCancellable());
        assertEquals(Transaction.State.FAILED, failed.getState());
        detail(home, pending).cancelText.performClick();
        waitFor("cancel", () -> detail(home, pending).transaction.getState() == Transaction.State.CANCELLED);
        assertEquals(20000 - 4100, balance());

        home.onBackPressed();
        detail(home, failed).refundText.performClick();
        waitFor("refund", () -> detail(home, failed).transaction.getState() == Transaction.State.CANCELLED);
        assertEquals(20000, balance());
    }

    @Test
    public void accountTabShowsTheAdCardOfTheAppsUnit() throws Exception {
        HomeActivity_ home = open("slide://home?page=0");
        AccountFragment account = (AccountFragment) home.pagerAdapter.getItem(0);
        // The unit's network ad answers no fill; its next ad fills the card.
        waitFor("ad card", () -> account.bannerAdContainer != null
                && "Fresh Groceries".equals(String.valueOf(((TextView) account.bannerAdContainer.findViewById(com.miletix.R.id.tvTitle)).getText())));
    }

    private TransactionDetailFragment2 detail(HomeActivity_ home, Transaction t) {
        String tag = "TransactionFragment_" + t.getTransactionId();
        if (home.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            home.showRightDrawerFragment(TransactionDetailFragment2.newInstance(t), tag);
            home.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();  // the transaction is bound on the UI thread's queue
        }
        return (TransactionDetailFragment2) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void storeProductIsBoughtAndBalanceFalls() throws Exception {
        HomeActivity_ home = open("slide://home?page=1");
        StoreListFragment stores = (StoreListFragment) home.pagerAdapter.getItem(1);
        waitFor("stores", () -> find(stores.recycler, StoreView.class) != null);
        find(stores.recycler, StoreView.class).findViewById(com.miletix.R.id.vGroupParent).performClick();
        waitFor("products", () -> productFragment(home) != null && productFragment(home).presenter.getSelectedProduct() != null);
        int price = productFragment(home).presenter.getSelectedProduct().getPrice();

        productFragment(home).textRedeem.performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        ProductBuyFragment buy = (ProductBuyFragment) home.getSupportFragmentManager().findFragmentByTag(ProductBuyFragment.TAG);
        waitFor("buy dialog", () -> buy.redeemButton != null);
        buy.redeemButton.performClick();
        ((AlertDialog) buy.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("purchase", () -> balanceOrZero() == 20000 - price);
    }

    private ProductFragmentFactory productFragment(HomeActivity_ home) {
        return (ProductFragmentFactory) home.getSupportFragmentManager().findFragmentById(com.miletix.R.id.rightDrawer);
    }

    private int balanceOrZero() {
        try {
            return balance();
        } catch (Exception e) {
            return 0;
        }
    }

    @Test
    public void feedTabListsActivitiesLeaderboardAndOffers() throws Exception {
        post("/buy", "productId", "101", "price", "4100", "fields", "{}");
        HomeActivity_ home = open("slide://home?page=2");
        FeedFragment2 feed = (FeedFragment2) home.pagerAdapter.getItem(2);
        waitFor("feed", () -> feed.groups != null && feed.groups.size() >= 3);
        StringBuilder names = new StringBuilder();
        for (Object group : feed.groups) names.append(((com.miletix.model.GroupForHybridOrientationRecycler) group).getName()).append(',');
        assertTrue(names.toString(), names.toString().contains("Recent activities") && names.toString().contains("Offers"));
        assertTrue(feed.adapter.getItemCount() > feed.groups.size());
        waitFor("banner", () -> feed.bannerAdLoaded);
    }

    @Test
    public void popSwitchTurnsThePopOnAndOff() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Signed in as the app keeps an account: the benefit session brings the pop's remote config.
        AppTests.signedIn();
        HomeActivity_ home = open("slide://home?page=0");
        waitFor("pop config", () -> !PopRemoteConfig.getInstance().getPopTutorialUrl().isEmpty());
        AccountFragment account = (AccountFragment) home.pagerAdapter.getItem(0);
        waitFor("header", () -> account.headerView != null && account.headerView.popSwitch != null);
        account.headerView.popSwitch.setChecked(true);
        // The pop's tutorial shows first; closing it turns the pop on.
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(PopTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        Robolectric.buildActivity(PopTutorialActivity.class, tutorial).setup().get().finish();
        waitFor("pop on", () -> SlideAppHolder.getInstance2().getBuzzAdPop().isPopEnabled());
        account.headerView.popSwitch.setChecked(false);
        assertFalse(SlideAppHolder.getInstance2().getBuzzAdPop().isPopEnabled());
    }
}
