package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.DeviceUser;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.RewardConfig;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User;
import com.zenvitec.locker.BuzzLocker;

import java.io.IOException;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
public class ReferralHelper {
    public interface ReferralResponseListener {
        void onSuccess();
        void onNetworkError(String errorMessage);
        void onFail();
    }

    public interface UserResponseListener {
        void onSuccess(boolean isEnabled, String referralCode, int amount, boolean isReferrerRegistered, boolean end);
        void onNetworkError(String errorMessage);
    }

    /**
     * 사용자가 입력한 referrer code 를 로컬에 저장합니다.
     */
    public static void updateReferrerCode(Context context, String code) {
        // The context argument is not used; the value goes to the store under the same key that
        // getReferrerCode reads.
        BuzzScreen.getInstance().getPreferenceStore().putString("referrer_code", code);
    }

    /**
     * Remote 에 해당 user 가 등록되어있는지 테스트합니다.
     * 유저 device id 는 기본적으로 {@link com.zenvitec.buzzscreen.sdk.model.UserProfile#getUserDeviceId} 에서 불러옵니다.
     *
     * @param listener 콜백 리스너
     */
    @Deprecated
    public static void callUser(Context context, UserResponseListener listener) {
        callUser(BuzzScreen.getInstance().getUserProfile().getUserDeviceId(), listener);
    }

    /**
     * Referrer code 를 remote 에 전송합니다.
     * 유저 device id 는 기본적으로 {@link com.zenvitec.buzzscreen.sdk.model.UserProfile#getUserDeviceId} 에서 불러옵니다.
     *
     * @param code 테스트할 referrer code (string)
     * @param listener 콜백 리스너
     */
    @Deprecated
    public static void callReferral(Context context, String code, ReferralResponseListener listener) {
        callReferral(BuzzScreen.getInstance().getUserProfile().getUserDeviceId(), code, listener);
    }

    /**
     * 유저가 입력한 referrer code 를 반환합니다.
     *
     * @return referrer code
     */
    public static String getReferrerCode() {
        // Returns an empty string when no code was ever saved.
        return BuzzScreen.getInstance().getPreferenceStore().getString("referrer_code", "");
    }

    /**
     * Remote 에 해당 user 가 등록되어있는지 테스트합니다.
     *
     * @param deviceId 테스트할 device id (number)
     * @param listener 콜백 리스너
     */
    public static void callUser(int deviceId, final UserResponseListener listener) {
        // The listener is checked before the request, so a missing listener fails at once rather
        // than inside the callback.
        if (listener == null) {
            throw new RuntimeException("[callUser] listener cannot be null");
        }

        BuzzLocker.getInstance().getLockScreenProvider().getUserUserCase.execute(deviceId).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                DeviceUser deviceUser = user.getDeviceUser();
                RewardConfig rewardConfig = user.getRewardConfig();
                boolean isReferrerRegistered = false;
                // A referrer counts as registered only when its id is positive, so zero or a
                // negative value means none.
                if (deviceUser.getReferrerId() > 0) {
                    isReferrerRegistered = true;
                }
                listener.onSuccess(rewardConfig.getEnabled(), deviceUser.getCode(), rewardConfig.getAmount(), isReferrerRegistered, rewardConfig.getEnded());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every error here, network or not, is reported as a network error, and the
                // message may be null.
                listener.onNetworkError(throwable.getMessage());
            }
        });
    }

    /**
     * Referrer code 를 remote 에 전송합니다.
     *
     * @param deviceId 테스트할 device id
     * @param code 테스트할 referrer code
     * @param listener 콜백 리스너
     */
    public static void callReferral(int deviceId, String code, final ReferralResponseListener listener) {
        if (listener == null) {
            throw new RuntimeException("[callReferral] listener cannot be null");
        }
        BuzzLocker.getInstance().getLockScreenProvider().getPostUserReferralUseCase().execute(deviceId, code).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                listener.onSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only IOException is treated as a network error; every other error, such as a
                // rejected code, goes to onFail with no message.
                if (throwable instanceof IOException) {
                    listener.onNetworkError(throwable.getMessage());
                } else {
                    listener.onFail();
                }
            }
        });
    }

}
