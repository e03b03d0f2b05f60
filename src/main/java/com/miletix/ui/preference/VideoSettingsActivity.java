package com.miletix.ui.preference;

import android.widget.RadioGroup;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.ui.base.SlideAnimationActivity;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.locker.BuzzLocker;

/**
 * Video settings: when lock-screen videos play by themselves (always, on Wi-Fi only, never).
 */
public class VideoSettingsActivity extends SlideAnimationActivity {

    RadioGroup autoplayGroup;

    void setupViews() {
        switch (BuzzScreen.getInstance().getAutoplayType()) {
            case ENABLED:
                autoplayGroup.check(R.id.radioAutoplayAlways);
                break;
            case DISABLED:
                autoplayGroup.check(R.id.radioAutoplayDisabled);
                break;
            default:
                autoplayGroup.check(R.id.radioAutoplayOnWifi);
                break;
        }
        autoplayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                BuzzLocker.AutoplayType type = checkedId == R.id.radioAutoplayAlways ? BuzzLocker.AutoplayType.ENABLED
                        : checkedId == R.id.radioAutoplayDisabled ? BuzzLocker.AutoplayType.DISABLED
                        : BuzzLocker.AutoplayType.ON_WIFI;
                BuzzScreen.getInstance().setAutoplayType(type);
                SlideAppHolder.getInstance2().applyUserPreferences();
            }
        });
    }
}
