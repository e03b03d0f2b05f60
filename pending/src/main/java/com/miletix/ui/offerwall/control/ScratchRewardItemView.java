/*
 * Shows one scratch-card reward row (icon, name, status, date) and lets the user redeem the reward
 * by tapping its status. dispatchViews stores the reward and fills the bound views, and
 * onStatusClick reads that stored reward, so dispatchViews must run first. For status 1 it either
 * opens the reward's link in a browser or posts a redeem request with this view as the handler.
 * onResponse then parses the new balance, marks the reward list dirty through EventBus and shows a
 * dialog on the UI thread.
 */
package com.miletix.ui.offerwall.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.log.SlideLog;
import com.miletix.model.ScratchReward;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.RedeemScratchRewardResponse;
import com.miletix.ui.SlideUi;
import com.miletix.ui.offerwall.event.SetRewardListDirtyEvent;

import java.util.Date;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_scratch_reward)
public class ScratchRewardItemView extends FrameLayout implements HttpRequest.NetResponseHandler {

	/**
	 * Formats a date with an abbreviated month and day and no year.
	 */
	static final int DATE_FLAGS = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_ALL;

	@ViewById
	ImageView rewardIcon;

	@ViewById
	TextView titleText;

	@ViewById
	TextView statusText;

	@ViewById
	TextView dateText;

	ScratchReward reward;

	public ScratchRewardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void dispatchViews(ScratchReward reward) {
		this.reward = reward;
		titleText.setText(this.reward.getName());
		// Status 1 gets the redeem label and is the only status onStatusClick acts on; 2 gets
		// pending; any other value shows completed.
		if (this.reward.getStatus() == 1)
			statusText.setText(getContext().getResources().getString(R.string.scratch_reward_status_redeem));
		else if (this.reward.getStatus() == 2)
			statusText.setText(getContext().getResources().getString(R.string.scratch_reward_status_pending));
		else
			statusText.setText(getContext().getResources().getString(R.string.scratch_reward_status_completed));

		Date time = this.reward.getTime();

		// A null time leaves dateText as it was.
		if (time != null)
			dateText.setText(DateUtils.formatDateTime(getContext(), time.getTime(), DATE_FLAGS));

		Glide.with(getContext()).load(reward.getIconUrl()).into(rewardIcon);
	}

	@Click
	void onStatusClick() {
		// Taps on rows with any other status do nothing.
		if (reward.getStatus() == 1) {
			// A link takes precedence: the browser opens and no request is sent.
			if (reward.getLink() != null)
				SlideUi.goBrowser(getContext(), reward.getLink());
			else
				SlideHttpRequest.getHttpTaskBuilder("/redeemScratchReward")
						.addParam("sessionKey", SlidePreferences.getSlideSessionKey())
						.addParam("scratchId", reward.getScratchId()).build().post(this);
		}
	}

	@Override
	public void onResponse(int requestId, DefaultHttpResponse response) {
		try {
			switch (response.getServerCode()) {
			case SUCCESS:
				// Only the current balance is used; it replaces {amount} in scratch_claim_result,
				// so a balance of 12.5f appears as "12.5".
				final RedeemScratchRewardResponse redeemResponse = SlideAppHolder.get().getGson()
						.fromJson(response.getResult(), RedeemScratchRewardResponse.class);
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Posted after a successful redeem so that subscribers know the reward
						// list is out of date.
						EventBus.getDefault().post(new SetRewardListDirtyEvent());
						new AlertDialog.Builder(getContext())
								.setMessage(getContext().getResources().getString(R.string.scratch_claim_result)
										.replace("{amount}", Float.toString(redeemResponse.getCurrentBalance())))
								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
					}
				});
				break;
			default:
				// Any non-success server code goes to the shared network error handler.
				SlideUi.handleNetworkError(response, null);
				break;
			}
		} catch (Exception e) {
			// Exceptions, such as a parse failure or a context that is not an Activity, are
			// swallowed; only when isDebuggable2 is true is the message shown as a toast.
			if (SlideLog.isDebuggable2()) {
				SlideAppHolder.get().showToast(e.getMessage());
			}
		}
	}
}
