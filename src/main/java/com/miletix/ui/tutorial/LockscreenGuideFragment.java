/*
 * Shows the lockscreen tutorial guide and forwards its two button taps to a listener set from
 * outside. Each tap is logged as a "tutorial"/"offerwall" analytics event whose result field is
 * "skip" or "action".
 */
package com.miletix.ui.tutorial;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.Analytics;
import com.miletix.R;

import org.androidannotations.annotations.EFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lockscreen tutorial guide with a skip button and an offerwall button.
 */
@EFragment(resName = "fragment_lockscreen_guide")
public class LockscreenGuideFragment  extends Fragment{

    /**
     * Null until setLockscreenGuideListener is called; while it is null, taps do nothing and log
     * nothing.
     */
    private LockscreenGuideListener listener;
    public interface LockscreenGuideListener{
        public void onSkipButtonClicked();
        public void onOfferwallButtonClicked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener runs before the event is logged, so the event is sent only after the
        // listener returns normally.
        view.findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    listener.onSkipButtonClicked();
                    Analytics.trackEvent("tutorial","offerwall",
                            buildResultObject("skip"));
                }
            }
        });

        view.findViewById(R.id.btn_offerwall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    listener.onOfferwallButtonClicked();
                    Analytics.trackEvent("tutorial","offerwall",
                            buildResultObject("action"));
                }
            }
        });
    }

    /**
     * Builds {"result": result} for the event payload; if put throws JSONException, a long toast
     * shows the message and the object comes back without the field.
     */
    private JSONObject buildResultObject(String result){
        JSONObject object = new JSONObject();
        try {
            object.put("result",result);
        } catch (JSONException e) {
            Toast.makeText(getActivity(),e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
        }

        return object;
    }

    /**
     * Can be called before or after the view exists, because the click handlers read the field at
     * tap time.
     */
    public void setLockscreenGuideListener(LockscreenGuideListener listener){
        this.listener = listener;
    }
}
