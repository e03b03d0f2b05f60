package com.zenvitec.buzzscreen.sdk.model.eventbus;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Activation and deactivation of the lock screen. Every instance shares one subject, so a bus
 * built anywhere reaches the listeners registered on any other.
 */
public class ActivationEventBus implements EventBus<BuzzScreen.OnActivationListener> {
    private static final PublishSubject<Boolean> subject = PublishSubject.create();

    @Override
    public Disposable register(final BuzzScreen.OnActivationListener listener) {
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(activated -> {
            if (activated) {
                listener.onActivated();
            } else {
                listener.onDeactivated();
            }
        });
    }

    public void notifyActivated() {
        subject.onNext(Boolean.TRUE);
    }

    public void notifyDeactivated() {
        subject.onNext(Boolean.FALSE);
    }
}
