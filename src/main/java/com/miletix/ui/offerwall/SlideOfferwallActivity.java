/*
 * Hosts the offerwall screen: a toolbar plus a right-hand drawer in which fragments, including a
 * scratch card, are shown. Once the views are set, initScreen first tries to handle the launch
 * URI, which can start a named offerwall provider or open an http link. Otherwise it tracks the
 * visit and shows a dialog asking the user to log in, or to turn the screen feature on when it is
 * off or snoozed. While alive the activity listens on the default EventBus: string events are
 * handled as URIs, and scratch events turn back on the back key that openScratchDrawer turned off.
 */
package com.miletix.ui.offerwall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.offerwalls.AdscendManager;
import com.miletix.offerwalls.BuzzAdManager;
import com.miletix.offerwalls.FyberManager;
import com.miletix.offerwalls.PeanutLabsManager;
import com.miletix.offerwalls.PollfishManager;
import com.miletix.ui.UiUtils;
import com.miletix.ui.offerwall.model.ScratchCanceledEvent;
import com.miletix.ui.offerwall.model.ScratchRevealedEvent;
import com.miletix.ui.offerwall.model.StringHolder;
import com.miletix.util.StringUtil;
import com.miletix.util.TrackingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlideOfferwallActivity
        extends AppCompatActivity {

    final static String TAG = SlideOfferwallActivity.class.getSimpleName();

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    // to prevent scratch card to be accidentally popped
    boolean allowBack = true;

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation after finishing, covering every path that calls finish.
        overridePendingTransition(R.anim.article_detail_old_in, R.anim.slide_to_right);
    }

    /**
     * Expects toolbar to be set already, since it is called after the views are looked up.
     */
    void initScreen() {
        setSupportActionBar(toolbar);
        // A handled URI ends setup here, skipping the tracking event and both dialogs.
        if (handleUri(getIntent().getData())) {
            return;
        }
        TrackingHelper.trackAnalytics(TrackingHelper.Category.OFFERWALL, TrackingHelper.Action2.SHOW, null);
        // An empty session key means not logged in; the dialog cannot be cancelled, so its OK
        // button, which opens the start screen and finishes, is the only way out.
        if (StringUtil.isEmpty(SlidePreferences.getSlideSessionKey())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.login_required_feature)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UiUtils.openStart(SlideOfferwallActivity.this);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create()
                    .show();
        } else if (BuzzScreen.getInstance().isActivated() && !BuzzScreen.getInstance().isSnoozed()) {
            // Nothing more to do when the screen SDK is activated and not snoozed.
            return;
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.late_but_enable_lockscreen_title)
                    .setMessage(R.string.late_but_enable_lockscreen_body)
                    .setPositiveButton(R.string.enable_lockscreen, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Enabling is done by refreshing the user through the app holder; the
                            // dialog closes without waiting for it.
                            SlideAppHolder.getInstance().refreshUser();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Returns true only when the URI was acted on, and tracks a notiId query value as a push click
     * first, whatever else happens. Example: host offerwall with name set to one of the five known
     * provider names starts that provider and returns true; an unknown name returns false; an
     * https link is opened in a viewer activity.
     */
    boolean handleUri(Uri uri) {
        if (uri != null) {
            String notiId = uri.getQueryParameter("notiId");
            if (!StringUtil.isEmpty(notiId)) {
                TrackingHelper.trackPushClick(notiId);
            }

            if ("offerwall".equals(uri.getHost())) {
                // The stored id, birthday and gender are read once and passed to the providers
                // that take them.
                final String deviceId = SlidePreferences.getStringEncrypt("KEY_ID");
                final String birthday = SlidePreferences.getString("KEY_BIRTHDAY");
                final String gender = SlidePreferences.getString("KEY_GENDER");

                final Context context = SlideAppHolder.getInstance().getContext();
                String name = uri.getQueryParameter("name");
                if ("PriviNex".equals(name)) {
                    AdscendManager.getInstance(context).start(this, deviceId);
                } else if ("Fyber".equals(name)) {
                    FyberManager.getInstance(context).start();
                } else if ("PeanutLabs".equals(name)) {
                    PeanutLabsManager.getInstance(context).start(this, deviceId, birthday, gender);
                } else if ("BuzzAd".equals(name)) {
                    BuzzAdManager.start(this, deviceId);
                } else if ("Pollfish".equals(name)) {
                    PollfishManager.getInstance(context).start(this);
                } else {
                    // An unknown provider name counts as unhandled, so initScreen carries on with
                    // its normal flow.
                    return false;
                }
                return true;
            } else if (!StringUtil.isEmpty(uri.getScheme()) && uri.getScheme().startsWith("http")) {
                // Any scheme starting with http, https included, is handed to the system viewer.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles a fragment in the right drawer. When no fragment has the tag, it is added with a
     * back-stack entry and the drawer opens unlocked; when one does, the drawer is closed and the
     * back stack popped instead. An already open drawer makes this do nothing.
     */
    public void openRightDrawer(Fragment fragment, String tag) {
        if (isFinishing()) return;

        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            Fragment prevFragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (prevFragment == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.rightDrawer, fragment, tag);
                ft.addToBackStack(null);
                // Allowing state loss lets the commit run even after the activity state has been
                // saved.
                ft.commitAllowingStateLoss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                });
            } else {
                try {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Same toggle as openRightDrawer, but it first sets allowBack to false and locks the drawer
     * open, so it closes only through onBackPressed once a scratch event or the discard prompt
     * allows it.
     */
    public void openScratchDrawer(Fragment fragment, String tag) {
        if (isFinishing()) return;

        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            Fragment prevFragment = getSupportFragmentManager().findFragmentByTag(tag);
            allowBack = false;
            if (prevFragment == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.rightDrawer, fragment, tag);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                        // Locked open, the drawer cannot be swiped shut.
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    }
                });
            } else {
                try {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * With the drawer open, back closes it and pops its fragment when allowed, or else asks before
     * discarding the scratch card; with it closed, normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            if (allowBack) {
                try {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setMessage(R.string.discard_scratch_description)
                        .setPositiveButton(R.string.discard_scratch_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming re-enables back, closes the drawer and pops the back
                                // stack.
                                allowBack = true;
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                getSupportFragmentManager().popBackStack();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.discard_scratch_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the activity and removed in onDestroy, so events that
        // arrive while it is in the background are still handled.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder event) {
        // The string is treated as a URI and the result is ignored, so an unrecognised one does
        // nothing beyond tracking notiId.
        handleUri(Uri.parse(event.value));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button behaves like back, including the scratch-card prompt.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScratchRevealedEvent event) {
        Logger.debug(TAG, "onEvent() - ScratchRevealedEvent");
        // Once the card is revealed, back may close the drawer without the discard prompt.
        allowBack = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScratchCanceledEvent event) {
        Logger.debug(TAG, "onEvent() - ScratchCanceled");
        // Set before the onBackPressed call below, so that call closes the drawer instead of
        // showing the discard dialog.
        allowBack = true;
        Toast.makeText(this, R.string.error_server, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

}
