package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The slider's first page: the lock screen itself shows through it. While it is the page shown,
 * the landing indicator on the right is shown too.
 */
public class LockActionFragment extends Fragment {
    private LockActionInterface lockActionInterface;

    public interface LockActionInterface {
        com.zenvitec.buzzscreen.sdk.widget.v2.SliderIndicator getSliderRightIndicator();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LockActionInterface) {
            lockActionInterface = (LockActionInterface) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lockActionInterface != null && lockActionInterface.getSliderRightIndicator() != null) {
            lockActionInterface.getSliderRightIndicator().setVisibility(View.VISIBLE);
        }
    }
}
