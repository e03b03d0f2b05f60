package com.zenvitec.buzzscreen.sdk.battery;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitec.buzzscreen.sdk.R;

/** A see-through guide shown over the battery settings, telling what to switch; a tap closes it. */
public class BatteryOverlayGuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_activity_battery_overlay_guide);
        findViewById(R.id.bs_battery_overlay_guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
