/*
 * Lets the user choose between a "hero" and a "normal" mode and sends that choice to
 * "/modifyProfile" together with the stored session key. The three view fields must be filled in
 * by a subclass before any selection method runs. applyStoredMode sets the first selection from
 * preferences, and each click switches the highlight and the guide text. This fragment handles the
 * request itself: each failure while visible resends it until the fifth failure, which shows an
 * error toast instead, and success opens the start screen.
 */
package com.miletix.ui.start;

import android.graphics.PorterDuff;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.ui.UiUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class ChooseModeFragment extends BaseFormFragment implements HttpRequest.StringResponseHandler {

    TextView heroView;

    TextView normalView;

    TextView guideText;

    String mode;

    /**
     * Counts failures across resends. Nothing in this class resets it, so the limit of five covers
     * every submission this fragment instance makes.
     */
    AtomicInteger failCount = new AtomicInteger(0);

    @Override
    void submitMode() {
        // With neither view selected nothing is sent and mode keeps its previous value.
        if (isModeSelected()) {
            // Hero takes precedence. Any other selected state sends "normal".
            mode = heroView.isSelected() ? "hero" : "normal";

            SlideHttpRequest.getHttpTaskBuilder("/modifyProfile")
                    .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                    .addParam("mode", mode)
                    .showProgress(getActivity(), getActivity().getString(R.string.loading))
                    .build()
                    .post(this);
        }
    }

    void selectHeroMode() {
        heroView.setSelected(true);
        normalView.setSelected(false);
        guideText.setText(R.string.choose_mode_hero_guide);
        final Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        guideText.startAnimation(a);
        // MULTIPLY with opaque white leaves the chosen background unchanged. 0x88888888 scales
        // every channel, alpha included, by about 0x88/0xFF, so a 0xFF channel drops to about 0x88
        // and the other option looks dimmed and faded.
        heroView.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
        normalView.getBackground().setColorFilter(0x88888888, PorterDuff.Mode.MULTIPLY);
    }

    void selectNormalMode() {
        heroView.setSelected(false);
        normalView.setSelected(true);
        guideText.setText(R.string.choose_mode_normal_guide);
        final Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        guideText.startAnimation(a);
        heroView.getBackground().setColorFilter(0x88888888, PorterDuff.Mode.MULTIPLY);
        normalView.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
    }

    void applyStoredMode() {
        // A missing key reads as "normal". Any stored value other than exactly "normal" selects
        // hero.
        String storedMode = SlidePreferences.getString("KEY_MODE", "normal");
        if ("normal".equals(storedMode)) {
            selectNormalMode();
        } else {
            selectHeroMode();
        }
    }

    boolean isModeSelected() {
        return heroView.isSelected() || normalView.isSelected();
    }

    @Override
    public void onFail(int requestId, DefaultHttpResponse res, Throwable throwable) {
        // A failure that arrives while the fragment is not visible is dropped, with no resend and
        // no toast.
        if (isVisible()) {
            // The first failure gives 1 and resubmits. The fifth gives 5 and shows the toast, so
            // at most four resends happen.
            int failCount = this.failCount.addAndGet(1);

            if (failCount < 5) {
                submitMode();
            } else {
                SlideAppHolder.getInstance().showToastFromResource(R.string.error_unknown);
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, String json) {
        UiUtils.openStart(getActivity());
    }
}
