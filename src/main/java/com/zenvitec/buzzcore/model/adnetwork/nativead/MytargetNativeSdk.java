/*
 * Adapts a myTarget native ad to the BaseNativeSdk contract. load builds a NativeAd from the
 * creative's integer placement id, and its listener stores the loader and banner before reporting
 * success or no-fill through the base class's onLoadSuccess and onLoadError. Every getter reads
 * the stored banner only while the loaded flag and both references are set, and returns an empty
 * string otherwise. registerView binds the loader to a container and keeps a weak reference to it
 * so click can simulate a tap, and onFinish drops both ad references.
 */
package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.lib.BuzzLog;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.lang.ref.WeakReference;

public class MytargetNativeSdk extends BaseNativeSdk {

    private static final String TAG = MytargetNativeSdk.class.getName();

	private NativeAd loader = null;
	private NativePromoBanner nativeAd = null;
	/**
	 * Starts empty, so click does nothing before registerView; being weak, it does not keep a
	 * detached container alive.
	 */
	private WeakReference<ViewGroup> containerRef = new WeakReference<>(null);

	public MytargetNativeSdk(Context mContext, CreativeSdk mCreative) {
        super(mContext, mCreative);
    }

	@Override
	public void click() {
		// Null either when no view was ever registered or when the container has been collected.
		ViewGroup containerView = containerRef.get();

		if (containerView == null) {
			return;
		}

		DeviceUtils.simulateClickEvent(containerView);
	}

	@Override
	public String getCallToAction() {
		String cta = "";

		// loaded is checked as well as the references, so after a new load starts these getters
		// return "" even while old references remain.
		if (loaded && loader != null && nativeAd != null) {

			String callToAction = nativeAd.getCtaText();
			cta = (callToAction != null) ? callToAction : "";
		}

        return cta;
    }

	@Override
	public String getCallToActionTextColor() {
		return "#697CE7";
	}

	@Override
	public String getCoverUrl() {
		String coverUrl = "";

		if (loaded && loader != null && nativeAd != null) {

			// Either a missing image or a missing URL yields "".
			String url = (nativeAd.getImage() != null) ? nativeAd.getImage().getUrl() : null;
			coverUrl = (url != null) ? url : "";
		}

        return coverUrl;
    }

	@Override
	public String getBackgroundColor() {
		return "#15182E";
	}

	@Override
	public String getDescription() {
		String description = "";

		if (loaded && loader != null && nativeAd != null) {

			String desc = nativeAd.getDescription();
			description = (desc != null) ? desc : "";
		}

        return description;
    }

	@Override
	public String getIconUrl() {
		String iconUrl = "";

		if (loaded && loader != null && nativeAd != null) {

			String url = (nativeAd.getIcon() != null) ? nativeAd.getIcon().getUrl() : null;
			iconUrl = (url != null) ? url : "";
		}

        return iconUrl;
    }

	@Override
	public String getTitle() {
		String title = "";

		if (loaded && loader != null && nativeAd != null) {

			String name = nativeAd.getTitle();
			title = (name != null) ? name : "";
		}

        return title;
    }

	@Override
	public void load(final OnLoadedListener listener) {
		// Cleared first so that every getter returns "" until this request succeeds.
		loaded = false;
		// the loader is only kept once an ad has actually been loaded
		NativeAd adLoader = new NativeAd(creative.getPlacementIdAsInt(), context);
		adLoader.setListener(new NativeAd.NativeAdListener() {
		    @Override
		    public void onShow(NativeAd ad) {
		        BuzzLog.d(TAG, "onShow");
		    }

		    @Override
		    public void onVideoPlay(NativeAd ad) {
		        BuzzLog.d(TAG, "onVideoPlay");
		    }

		    @Override
		    public void onClick(NativeAd ad) {
		        BuzzLog.d(TAG, "onClick");
                // Click tracking is skipped on the lock screen and when no delegator has been set.
                if (!isLockScreen && clickTrackerDelegator != null) {
                    clickTrackerDelegator.invoke();
                }
		    }

		    @Override
		    public void onLoad(NativeAd ad) {
		        BuzzLog.d(TAG, "onLoad");
		        loader = ad;
		        // The loader is kept even if the banner is null, and a null banner is reported as
		        // no fill, the same as onNoAd.
		        nativeAd = loader.getBanner();
		        if (nativeAd != null) {
                    onLoadSuccess(listener, nativeAd.getTitle(), nativeAd.getDescription());
                } else {
		            onLoadError(listener, new IllegalStateException("BaseNativeSdk: no fill"));
		        }
		    }

		    @Override
		    public void onNoAd(String reason, NativeAd ad) {
		        BuzzLog.d(TAG, "onNoAd");
		        onLoadError(listener, new IllegalStateException("BaseNativeSdk: no fill"));
		    }

		    @Override
		    public void onVideoComplete(NativeAd ad) {
		        BuzzLog.d(TAG, "onVideoComplete");
		    }

		    @Override
		    public void onVideoPause(NativeAd ad) {
		        BuzzLog.d(TAG, "onVideoPause");
		    }
		});

		// The outcome is reported only through the listener set above.
		adLoader.load();
	}

	@Override
	public void onFinish() {
		// Only the references are dropped; unregisterView must be called separately to unbind the
		// view from the loader.
		if (loader != null) {
		    loader = null;
		}

		if (nativeAd != null) {
		    nativeAd = null;
        }
	}

	@Override
	public boolean registerView(ViewGroup containerView) {

		// Returns false until onLoad has stored a loader, so callers know nothing was bound.
		if (loader == null) {
			return false;
		}

		loader.registerView(containerView);
		containerRef = new WeakReference<>(containerView);

		return true;
	}

	@Override
	public void unregisterView() {
		if (loader == null) {
			return;
		}

		loader.unregisterView();
	}
}
