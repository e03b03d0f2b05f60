/*
 * Runs one scratch card. The view-binding subclass calls setupScratchViews once the layout is
 * bound; it hides the card behind a loading overlay, sets up the two scratch surfaces, and asks
 * FyberManager to start a video with this fragment as the ad request callback. Whichever ad
 * callback fires then removes the overlay one second later. As the user scratches, onRevealed
 * records progress for each surface. When both pass their thresholds, or a click on the claim text
 * calls revealAll, the fragment clears both surfaces, posts ScratchRevealed and shows a
 * non-cancelable claim dialog, once only, guarded by the shared finished flag.
 */
package com.miletix.ui.offerwall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.control.SlideTextView;
import com.miletix.logging.Logger;
import com.miletix.model.Scratch;
import com.miletix.offerwalls.FyberManager;
import com.miletix.ui.offerwall.control.ScratchCardImageRow;
import com.miletix.ui.offerwall.control.ScratchImageView;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ScratchCardFragment extends Fragment
        implements ScratchImageView.RevealListener, RequestCallback
{
    static final String TAG = ScratchCardFragment.class.getSimpleName();

    ViewGroup parentGroup;
    ViewGroup loadingGroup;
    ImageView backgroundImage;
    SlideTextView    prizeDescription;
    SlideTextView    gameInstruction;
    SlideTextView    code;
    SlideTextView    bonusPrize;
    SlideTextView    bonusPrizeText;
    SlideTextView    claimRewardText;
    ScratchImageView mainScratchView;
    ScratchImageView bonusScratchView;
    ScratchCardImageRow symbolsView;

    boolean mainRevealed  = false;
    boolean bonusRevealed = false;
    boolean finished = false;
    int cardId;
    Scratch scratch;

    /**
     * Builds the view-binding subclass rather than this class, so the view fields get filled. The
     * scratch and card id stored here are read back in setupScratchViews, which has no other
     * source for them.
     */
    public static ScratchCardFragment newInstance(Scratch scratch, int scratchCardId)
    {
        ScratchCardFragment frag = new ScratchCardFragmentBinding();
        Bundle args = new Bundle();
        args.putParcelable("scratch", scratch);
        args.putInt("scratchCardId", scratchCardId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Posts to a Handler on the calling thread's looper. The null check covers a view destroyed
     * during the one-second wait, since the binding subclass nulls loadingGroup in onDestroyView.
     */
    private void hideLoadingAfterDelay() {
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

    /**
     * Each surface reports its own percentage; main needs 20 and bonus needs 40. For example, main
     * at 25 and then bonus at 35 sets only mainRevealed, and the dialog appears on a later bonus
     * report of 40. The finished flag makes the ending run once even if more reports arrive.
     */
    @Override
    public void onRevealed(ScratchImageView sender, float percent)
    {
        if (sender == mainScratchView)
        {
            if (percent >= 20)
                mainRevealed = true;
        }
        else if (sender == bonusScratchView)
        {
            if (percent >= 40)
                bonusRevealed = true;
        }

        if (bonusRevealed && mainRevealed && !finished)
        {
            finished = true;
            EventBus.getDefault().post(new OfferwallEvents.ScratchRevealed());
            mainScratchView.clearAll();
            bonusScratchView.clearAll();
            // A null dialog is skipped, but finished is already set, so the card cannot end a
            // second time.
            DialogFragment f = ClaimScratchRewardDialog.newInstance(scratch);
            if (f != null)
            {
                f.setCancelable(false);
                f.show(getFragmentManager(), ClaimScratchRewardDialog.TAG);
            }
        }
    }

    /**
     * Each of the three ad callbacks ends by removing the loading overlay, so the card is shown
     * whatever the ad outcome.
     */
    @Override
    public void onAdNotAvailable(AdFormat adFormat) {
        if (Logger.isEnabled())
            Logger.debug(TAG, "video onAdNotAvailable");
        SlideAppHolder.getInstance().showToastFromResource(R.string.error_server);
        hideLoadingAfterDelay();
    }

    @Override
    public void onAdAvailable(Intent intent) {
        if (Logger.isEnabled())
            Logger.debug(TAG, "video onAdAvailable");
        // The intent is started from the activity, so its result goes to the activity's
        // onActivityResult and not to this fragment. A detached fragment or a null intent skips
        // the launch.
        FragmentActivity act = getActivity();
        if (act != null && intent != null)
            act.startActivityForResult(intent, 1234);
        hideLoadingAfterDelay();
    }

    @Override
    public void onRequestError(RequestError requestError) {
        if (Logger.isEnabled())
            Logger.warn(TAG, "requestError");
        hideLoadingAfterDelay();
    }

    /**
     * Needs the view fields already bound and the arguments bundle written by newInstance. The
     * binding subclass calls it from onViewChanged.
     */
    void setupScratchViews()
    {
        // both groups swallow touches so nothing underneath reacts
        loadingGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        parentGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The card stays invisible under the loading overlay until an ad callback calls
        // hideLoadingAfterDelay.
        loadingGroup.setVisibility(View.VISIBLE);
        parentGroup.setVisibility(View.INVISIBLE);

        bonusScratchView.setScratchSurfaceType(1);
        bonusScratchView.setGrid(1,1);

        mainScratchView.setScratchSurfaceType(0);
        mainScratchView.setGrid(2,3);
        bonusScratchView.setRevealListener(this);
        mainScratchView.setRevealListener(this);
        scratch = getArguments().getParcelable("scratch");
        cardId = getArguments().getInt("scratchCardId");

        Glide.with(this).load(scratch.getCoverUrl()).into(backgroundImage);
        if (Logger.isEnabled())
            Logger.warn(TAG, "SCRATCH VIDEO MEDIATION: " + scratch.getMediationSource());

        FyberManager mInstance = FyberManager.getInstance(SlideAppHolder.getInstance().getContext());
        // When startVideo returns false, the card text is never filled and VideoNotStarted is
        // posted one second later instead. ScratchCardOpened is posted in both cases.
        boolean noVideo = !mInstance.startVideo(this, cardId);
        if (!noVideo) {
            gameInstruction.setText(scratch.getGameInstruction());
            prizeDescription.setText(getString(R.string.scratch_prize).replace("{prize}", " " + scratch.getName()));
            // A random UUID, so each opening shows a different code.
            code.setText("CODE:" + UUID.randomUUID().toString());
            symbolsView.loadThumbnails(scratch.getItemUrls());

            bonusPrizeText.setText(Float.toString(scratch.getBonusCarats()));
            claimRewardText.setText(getString(R.string.scratch_claim_reward));
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new OfferwallEvents.VideoNotStarted());
                }
            }, 1000);
        }
        EventBus.getDefault().post(new OfferwallEvents.ScratchCardOpened());
    }

    /**
     * Ends the card at once when the claim text is clicked, with the same steps as the completed
     * branch of onRevealed. It does nothing if the card has already finished.
     */
    void revealAll()
    {
        if (!finished)
        {
            mainRevealed = true;
            bonusRevealed = true;
            finished = true;
            EventBus.getDefault().post(new OfferwallEvents.ScratchRevealed());
            mainScratchView.clearAll();
            bonusScratchView.clearAll();
            DialogFragment f = ClaimScratchRewardDialog.newInstance(scratch);
            if (f != null)
            {
                f.setCancelable(false);
                f.show(getFragmentManager(), ClaimScratchRewardDialog.TAG);
            }
        }
    }
}
