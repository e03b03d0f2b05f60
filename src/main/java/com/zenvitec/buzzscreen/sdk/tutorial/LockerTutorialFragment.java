package com.zenvitec.buzzscreen.sdk.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Shows the image tutorial's pictures one by one; a tap moves on, the last one finishes it. */
public class LockerTutorialFragment extends Fragment {
    private static final String ARG_IMAGES = "image_res_ids";
    private static final String ARG_BUTTON = "button_res_id";

    private Listener listener;
    private int index;

    public static LockerTutorialFragment newInstance(int[] imageResIds, int buttonResId) {
        LockerTutorialFragment fragment = new LockerTutorialFragment();
        Bundle args = new Bundle();
        args.putIntArray(ARG_IMAGES, imageResIds);
        args.putInt(ARG_BUTTON, buttonResId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int[] images = getArguments().getIntArray(ARG_IMAGES);
        final ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setClickable(true);
        if (images.length > 0) {
            imageView.setImageResource(images[0]);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                if (index < images.length) {
                    imageView.setImageResource(images[index]);
                } else {
                    finish();
                }
            }
        });
        return imageView;
    }

    private void finish() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
        if (listener != null) {
            listener.onTutorialFinished();
        }
    }

    public interface Listener {
        void onTutorialFinished();
    }
}
