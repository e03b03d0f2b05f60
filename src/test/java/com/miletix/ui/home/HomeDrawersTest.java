package com.miletix.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.miletix.SlidePreferences;
import com.miletix.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The right drawer's screens that a slide://home link names: the inbox and the invite. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawersTest extends HomeTestBase {

    @Test
    public void inboxPagesFromTheNewestMessage() throws Exception {
        HomeActivity_ home = open("slide://home?name=Inbox");
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        InboxFragment inbox = (InboxFragment) home.getSupportFragmentManager().findFragmentByTag("InboxFragment");
        waitFor("first page", () -> inbox.messages.size() >= 10);
        assertEquals(25, SlidePreferences.getLong("KEY_LAST_MESSAGE_ID"));

        inbox.recyclerView.scrollToPosition(inbox.messages.size() - 1);
        waitFor("next page", () -> inbox.messages.size() >= 20);
        long previous = Long.MAX_VALUE;
        for (Message message : inbox.messages) {
            assertTrue(message.getId() < previous);
            previous = message.getId();
        }

        // After the last page a refresh starts again from the newest, and pages on.
        waitFor("last page", () -> {
            inbox.recyclerView.scrollToPosition(inbox.messages.size() - 1);
            return inbox.endReached && !inbox.loading;
        });
        inbox.onRefresh();
        waitFor("first page again", () -> inbox.messages.size() == 10 && !inbox.loading);
        inbox.recyclerView.scrollToPosition(9);
        waitFor("next page after the refresh", () -> inbox.messages.size() >= 20);
    }

    @Test
    public void refreshWhileAnOlderPageLoadsStartsAgainFromTheNewest() throws Exception {
        HomeActivity_ home = open("slide://home?name=Inbox");
        InboxFragment inbox = (InboxFragment) home.getSupportFragmentManager().findFragmentByTag("InboxFragment");
        waitFor("first page", () -> inbox.messages.size() == 10 && !inbox.loading);
        inbox.fetchMoreItems();
        inbox.onRefresh();
        waitFor("first page again", () -> !inbox.loading && inbox.messages.size() == 10);
        assertEquals(25, inbox.messages.get(0).getId());
        assertEquals(25, SlidePreferences.getLong("KEY_LAST_MESSAGE_ID"));
    }

    @Test
    public void inviteSharesTheReferralLink() throws Exception {
        HomeActivity_ home = open("slide://home?name=Referral");
        InviteFragment invite = (InviteFragment) home.getSupportFragmentManager().findFragmentByTag("InviteFragment");
        waitFor("referral link", () -> invite.linkText.getText().toString().startsWith("https://lockscreen.example/r/"));
        String link = invite.linkText.getText().toString();

        invite.linkText.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        home.findViewById(com.miletix.R.id.textShare).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        Intent share = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }
}
