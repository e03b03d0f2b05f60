package com.zenvitec.buzzscreen.sdk.tutorial;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenvitec.LockerDependencyInjection;

/**
 * A guide view on the lock screen. It takes its presenter from the hosting lock-screen activity
 * (LockerDependencyInjection) and relays the lock screen's actions to it; the Interactor is how it
 * acts on the lock screen.
 */
public abstract class BaseLockerInteractiveGuideFragment extends Fragment implements BaseInteractiveGuideContract.View {
    protected BaseInteractiveGuideContract.Presenter presenter;
    protected BaseInteractiveGuideContract.Interactor interactor;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LockerDependencyInjection) {
            presenter = ((LockerDependencyInjection) context).getBaseInteractiveGuidePresenter();
            presenter.setView(this);
        }
    }

    public void setInteractor(BaseInteractiveGuideContract.Interactor interactor) {
        this.interactor = interactor;
    }

    /** The guide watches the landing; it never takes it from the lock screen. */
    public boolean tryConsumeLanding(boolean fromCardView) {
        if (presenter != null && presenter.shouldConsumeLanding()) {
            presenter.onLanding(fromCardView);
        }
        return false;
    }

    /** An unlock is kept from the lock screen while the presenter wants it. */
    public boolean tryConsumeUnlock() {
        if (presenter != null && presenter.shouldConsumeUnlock()) {
            presenter.onUnlock();
            return true;
        }
        return false;
    }

    public void onLanding(boolean fromCardView) {
        if (presenter != null) {
            presenter.onLanding(fromCardView);
        }
    }

    public void onLandingClosed() {
        if (presenter != null) {
            presenter.onLandingClosed();
        }
    }

    public void onFirstScreenSelected() {
        if (presenter != null) {
            presenter.onFirstScreenSelected();
        }
    }

    public void onContentSelected() {
        if (presenter != null) {
            presenter.onContentSelected();
        }
    }

    public void onUnlock() {
        if (presenter != null) {
            presenter.onUnlock();
        }
    }

    @Override
    public void goToContents() {
        if (interactor != null) {
            interactor.selectPage(1);
        }
    }

    @Override
    public void goToFirstScreen() {
        if (interactor != null) {
            interactor.selectPage(0);
        }
    }

    @Override
    public void removeGuideView() {
        if (interactor != null) {
            interactor.detachFromLockscreen(this);
        }
    }
}
