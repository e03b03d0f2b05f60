package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.Event;
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad of a unit as shown to the user, with what happened to it: clicked, and whether its reward
 * was already given (participated). Extras let other parts attach data to it.
 */
public class NativeAd implements NativeCampaign {
    private final String unitId;
    private final Ad ad;
    private final Map<String, Object> extras = new HashMap<>();
    private boolean clicked;
    private boolean participated;
    private boolean impressed;

    public NativeAd(String unitId, Ad ad) {
        this.unitId = unitId;
        this.ad = ad;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    public Ad getAd() {
        return ad;
    }

    /** The reward the user can still get from this ad; 0 once participated. */
    public int getAvailableReward() {
        if (participated || ad.getEvents() == null) {
            return 0;
        }
        int reward = 0;
        for (Event event : ad.getEvents()) {
            if (event.getReward() != null && event.getReward().getAmount() > 0) {
                reward += event.getReward().getAmount();
            }
        }
        return reward;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public void setImpressed(boolean impressed) {
        this.impressed = impressed;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public void addExtra(String key, Object value) {
        extras.put(key, value);
    }

    public boolean hasExtra(String key) {
        return extras.containsKey(key);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
