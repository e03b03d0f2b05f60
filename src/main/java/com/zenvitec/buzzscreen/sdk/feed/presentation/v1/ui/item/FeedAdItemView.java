/*
 * Base view for one ad in the feed. It inflates the ad item layout, stores its widgets in
 * package-visible fields for subclasses, and forwards clicks, impressions and menu actions to a
 * FeedItemPresenter. setPresenter must be called before initAdClickListener, the more-menu taps,
 * onImpression or subclass binding, since all of them read the presenter field; it also links the
 * presenter back to this view. Subclasses fill the widgets in dispatchViews, and getView gives the
 * impression tracker this view.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.model.adnetwork.nativead.NativeSdkInterface;
import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ReportDialogFactory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class FeedAdItemView extends FrameLayout implements RecyclerImpressionTracker.TrackableRecyclerItem {

    private static final String TAG = FeedAdItemView.class.getSimpleName();
    protected FeedItemPresenter presenter;
    TextView titleView;
    TextView descriptionView;
    TextView sponsoredView;
    TextView callToActionView;
    RelativeLayout buttonCallToAction;
    ImageView imageAd;
    ImageView imageIcon;
    ImageView imageMore;
    View topBorder;
    FrameLayout layoutMain;

    /**
     * A new popup is created on each tap of the more button.
     */
    private PopupMenu popupMenu;

    public FeedAdItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_feed_ad_item, this);
        titleView = (TextView) findViewById(R.id.textTitle);
        descriptionView = (TextView) findViewById(R.id.textDescription);
        sponsoredView = (TextView) findViewById(R.id.textSponsored);
        callToActionView = (TextView) findViewById(R.id.textCallToAction);
        buttonCallToAction = (RelativeLayout) findViewById(R.id.buttonCallToAction);
        imageAd = (ImageView) findViewById(R.id.imageAd);
        imageIcon = (ImageView) findViewById(R.id.imageIcon);
        imageMore = (ImageView) findViewById(R.id.imageMore);
        topBorder = findViewById(R.id.topBorder);
        layoutMain = (FrameLayout) findViewById(R.id.layoutMain);
    }

    /**
     * SDK creatives receive the click handler as a tracker delegate on the creative rather than as
     * a listener on this view, so for them this view's own clicks are not routed to the presenter
     * here.
     */
    public void initAdClickListener() {
        Creative creative = presenter.getCampaign().getCreative();
        if (creative instanceof CreativeSdk) {
            ((CreativeSdk) creative).setClickTrackerDelegator(new NativeSdkInterface.ClickTrackerDelegator() {
                @Override
                public void invoke() {
                    presenter.handleClick(getContext());
                }
            });
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleClick(getContext());
                }
            });
        }
    }

    public void initMoreView() {
        imageMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built for each tap and anchored to the tapped view.
                popupMenu = new PopupMenu(getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.reportCampaign) {
                            // Showing the dialog can throw BadTokenException when the context's
                            // window is no longer valid. The exception is logged and the tap has
                            // no other effect.
                            try {
                                ReportDialogFactory reportDialogFactory = new ReportDialogFactory();
                                reportDialogFactory.makeReportDialogForFeed(getContext(), presenter.getCampaign(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog's index `which` selects the report reason at
                                        // the same position in the reason list, so the dialog's
                                        // choices must be listed in that order.
                                        CampaignReporter.ReportReason reportReason = CampaignReporter.ReportReason.getList().get(which);
                                        presenter.reportCampaign(presenter.getCampaign(), reportReason);
                                    }
                                }).show();
                            } catch (WindowManager.BadTokenException e) {
                                BuzzLog.w(TAG, e);
                            }
                        } else if (itemId == R.id.privacyPolicy) {
                            presenter.onAdchoiceButtonClicked();
                        }
                        // Returning false tells the popup menu that the item was not handled.
                        return false;
                    }
                });

                // Force the popup menu to show icons via its internal helper
                try {
                    // Looks up the field by name on PopupMenu's own class. If no field matches,
                    // the loop simply ends. Any reflection error is caught as Throwable and
                    // logged, and the menu is still shown without forced icons.
                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            // Class.forName on the helper object's own class name gives its
                            // runtime class, and the public setForceShowIcon method is looked up
                            // there.
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Throwable e) {
                    BuzzLog.e(TAG, e);
                }

                popupMenu.getMenuInflater().inflate(R.menu.feed_menu_ad, popupMenu.getMenu());

                // The privacy-policy entry is removed when the creative has no adchoice URL. As a
                // result, onAdchoiceButtonClicked can only be reached for creatives whose adchoice
                // URL is not empty.
                if (StringUtils.isEmpty(presenter.getCampaign().getCreative().getAdchoiceUrl())) {
                    popupMenu.getMenu().removeItem(R.id.privacyPolicy);
                }
                popupMenu.show();
            }
        });
    }

    public abstract void dispatchViews(Boolean topBorderEnabled);

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onImpression() {
        presenter.handleImpression();
    }

    public void setPresenter(FeedItemPresenter presenter) {
        // Also registers this view with the presenter, so the two refer to each other.
        this.presenter = presenter;
        this.presenter.setView(this);
    }

}
