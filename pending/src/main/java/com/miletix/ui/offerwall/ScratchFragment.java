/*
 * Runs one scratch card screen. setupViews reads the Scratch and card index that newInstance
 * stored in the arguments, loads the cover image, and asks FyberManager to start a video, passing
 * this fragment as the RequestCallback. While that request runs, a loading overlay covers the
 * card, and each of the three callbacks swaps it for the card content one second later. If
 * startVideo returns false, a ScratchCanceled event is posted after one second instead. Both
 * ScratchImageViews report progress to onScratchedRatio, and shared flags make the reveal sequence
 * (ScratchRevealed event, cleared surfaces, claim dialog) run at most once, whether it comes from
 * scratching or from tapping the claim text.
 */
package com.miletix.ui.offerwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.control.SlideTextView;
import com.miletix.log.SlideLog;
import com.miletix.model.Scratch;
import com.miletix.offerwalls.FyberManager;
import com.miletix.ui.offerwall.control.ScratchImageView;
import com.miletix.ui.offerwall.control.ScratchResultSymbolsView;
import com.miletix.ui.offerwall.event.ScratchCanceled;
import com.miletix.ui.offerwall.event.ScratchRevealed;
import com.miletix.ui.offerwall.event.SetScratchBalanceDirtyEvent;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_scratch)
public class ScratchFragment extends Fragment implements RequestCallback, ScratchImageView.IRevealListener {

    static final String TAG = "ScratchFragment";

    @ViewById
    ViewGroup parentGroup;
    @ViewById
    ViewGroup loadingGroup;
    @ViewById
    ImageView backgroundImage;
    @ViewById
    SlideTextView prizeDescription;
    @ViewById
    SlideTextView gameInstruction;
    @ViewById
    SlideTextView codeText;
    @ViewById
    SlideTextView bonusPrize;
    @ViewById
    SlideTextView bonusPrizeText;
    @ViewById
    SlideTextView claimRewardText;
    @ViewById
    ScratchImageView mainScratchView;
    @ViewById
    ScratchImageView bonusScratchView;
    @ViewById
    ScratchResultSymbolsView symbolsView;

    /**
     * Set once the matching surface passes its threshold, or forced by onClaimRewardClicked, and
     * never reset, so a card reveals once per fragment instance.
     */
    boolean mainRevealed = false;
    boolean bonusRevealed = false;

    /**
     * Guards the reveal sequence so ScratchRevealed and the claim dialog happen at most once,
     * whichever path runs first.
     */
    boolean claimShown = false;
    int scratchId;

    /**
     * Instantiates the ScratchFragment_ subclass rather than this class, so that view binding and
     * setupViews actually run; the keys "scratch" and "scratchCardId" must match those read in
     * setupViews.
     */
    public static ScratchFragment newInstance(Scratch scratch, int index) {

        ScratchFragment f = new ScratchFragment_();
        Bundle args = new Bundle();

        args.putParcelable("scratch", scratch);
        args.putInt("scratchCardId", index);

        f.setArguments(args);
        return f;
    }

    Scratch scratch;

    @AfterViews
    void setupViews() {
        // Returning true consumes every touch, so taps do not fall through the overlay or the
        // content container to views beneath them.
        loadingGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        parentGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Content stays INVISIBLE, keeping its layout space, until showContentDelayed runs from
        // one of the ad callbacks.
        loadingGroup.setVisibility(View.VISIBLE);
        parentGroup.setVisibility(View.INVISIBLE);
        bonusScratchView.setScratchSurfaceType(1);
        bonusScratchView.setMatrix(1, 1);
        mainScratchView.setScratchSurfaceType(0);
        mainScratchView.setMatrix(2, 3);
        bonusScratchView.setRevealListener(this);
        mainScratchView.setRevealListener(this);

        scratch = getArguments().getParcelable("scratch");
        scratchId = getArguments().getInt("scratchCardId");
        Glide.with(this)
                .load(scratch.getCoverUrl())
                .into(backgroundImage);
        if(SlideLog.isDebuggable2()){
            SlideLog.logWarning(TAG, "SCRATCH VIDEO MEDIATION: "+scratch.getMediationSource());
        }
        // The result of startVideo picks the path: true fills the card texts and waits for a
        // callback, while false leaves the loading overlay up and cancels the scratch after 1000
        // ms.
        if (FyberManager.getInstance(SlideAppHolder.get().getContext()).startVideo(ScratchFragment.this, scratchId)) {
            gameInstruction.setText(
                    scratch.getGameInstruction());
            // The {prize} placeholder in the string resource becomes a space plus the scratch
            // name, so a name "Gold" yields "… Gold" with a leading space.
            prizeDescription.setText(getString(R.string.scratch_prize).replace("{prize}", " " + scratch.getName()));
            codeText.setText("CODE:" + UUID.randomUUID().toString());
            symbolsView.dispatchViews(scratch.getItemUrls());
            bonusPrizeText.setText(Float.toString(scratch.getBonusCarats()));
            claimRewardText.setText(getString(R.string.scratch_claim_reward));
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ScratchCanceled());
                }
            }, 1000);
        }
        // Posted on every setup, whichever branch above ran.
        EventBus.getDefault().post(new SetScratchBalanceDirtyEvent());
    }

    /**
     * Waits one second before swapping the overlay for the content; the null check covers the case
     * where ScratchFragment_.onDestroyView cleared the views before the delay ended.
     */
    private void showContentDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingGroup != null) {
                    loadingGroup.setVisibility(View.GONE);
                    parentGroup.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }
    @Override
    public void onScratchedRatio(ScratchImageView iv, float ratio) {
        // Identity comparison picks the reporting surface: main needs a ratio of at least 20 and
        // bonus at least 40. For example, main at 25 and bonus at 35 leaves bonusRevealed false,
        // so nothing happens until bonus reaches 40.
        if (iv == mainScratchView) {
            if (ratio >= 20f) {
                mainRevealed = true;
            }
        } else if (iv == bonusScratchView) {
            if (ratio >= 40f) {
                bonusRevealed = true;
            }
        }
        if (bonusRevealed && mainRevealed && !claimShown) {
            claimShown = true;
            EventBus.getDefault().post(new ScratchRevealed());
            mainScratchView.clear();
            bonusScratchView.clear();
            ClaimScratchRewardDialog dialog = ClaimScratchRewardDialog.getNewFragment(scratch);
            // getNewFragment may return null; the reveal still counts as done, but no dialog
            // appears.
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), ClaimScratchRewardDialog.TAG);
            }
        }
    }

    @Override
    public void onAdAvailable(Intent intent) {
        if (SlideLog.isDebuggable2()) {
            SlideLog.logDebug(TAG, "video onAdAvailable");
        }
        Activity a = getActivity();
        if (a != null && intent != null) {
            // Started from the host activity, so the result for request code 1234 is delivered to
            // that activity, not to this fragment.
            a.startActivityForResult(intent, 1234);
        }
        showContentDelayed();
    }

    @Override
    public void onAdNotAvailable(AdFormat adFormat) {
        if (SlideLog.isDebuggable2()) {
            SlideLog.logDebug(TAG, "video onAdNotAvailable");
        }
        // Content is still shown after the toast, so the card stays playable without a video.
        SlideAppHolder.get().showToast(R.string.error_server);
        showContentDelayed();
    }

    @Override
    public void onRequestError(RequestError requestError) {
        if (SlideLog.isDebuggable2()) {
            SlideLog.logWarning(TAG, "requestError");
        }
        showContentDelayed();
    }


    @Click
    void onClaimRewardClicked() {
        // Skips scratching by forcing both flags and running the same reveal sequence as
        // onScratchedRatio, at most once thanks to claimShown.
        if (!claimShown) {
            mainRevealed = true;
            bonusRevealed = true;
            claimShown = true;
            EventBus.getDefault().post(new ScratchRevealed());
            mainScratchView.clear();
            bonusScratchView.clear();
            ClaimScratchRewardDialog dialog = ClaimScratchRewardDialog.getNewFragment(scratch);
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), ClaimScratchRewardDialog.TAG);
            }
        }
    }
}
