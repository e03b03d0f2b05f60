package com.miletix.ui.preference;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.miletix.R;

/**
 * AndroidAnnotations subclass of VideoSettingsActivity: sets the layout and binds its views.
 */
public final class VideoSettingsActivity_ extends VideoSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_settings);
        autoplayGroup = (RadioGroup) findViewById(R.id.radioGroupAutoplay);
        setupViews();
    }
}
