package com.zenvitec;

import com.zenvitec.buzzscreen.sdk.tutorial.BaseInteractiveGuideContract;

/**
 * What the lock-screen activity hands to the views and fragments it hosts: the presenter of the
 * interactive guide shown on it.
 */
public interface LockerDependencyInjection {
    BaseInteractiveGuideContract.Presenter getBaseInteractiveGuidePresenter();
}
