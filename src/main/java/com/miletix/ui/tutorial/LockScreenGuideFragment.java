package com.miletix.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.R;

/**
 * The lock-screen guide shown over the lock screen and as the slide://tutorial screen.
 */
public class LockScreenGuideFragment extends BaseGuideFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lockscreen_guide, container, false);
    }
}
