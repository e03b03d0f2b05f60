/*
 * Builds ParamsInjector objects by chaining addCollector calls, each adding one Collector that
 * supplies a value about the app, device, user, session or placement. createDefault assembles the
 * shared set from the BuzzScreen singleton, the given Context and the PreferenceStore. Each
 * placement method calls it for a fresh injector, then appends a place-type collector and a
 * unit-id source for that placement. No state is kept between calls, so every call returns a
 * separate injector.
 */
package com.zenvitec.buzzscreen.sdk.feed.data;

import android.content.Context;

import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.AdidCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.AndroidIdCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.AppIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionCodeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionNameCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.CarrierCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget1Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget2Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget3Collector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceNameCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceTimeStampCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.FeedUnitIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.GenderCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsBackgroundRestrictedCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsIfaLimitAdTrackingEnabledCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.IsInBatteryOptimizationsCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.LocaleCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ManufacturerCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.MccMncCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.NetworkTypeCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.OsVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.PackageCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.PlaceTypeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.ResolutionCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.SdkVersionCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.SessionKeyCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.TimezoneCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.UserAgentCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UserIdCollector;
import com.zenvitec.buzzscreen.sdk.feed.model.object.PlaceType;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.collector.IfaCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitDeviceTokenCollector;

public class ParamsInjectorFactory {
    /**
     * Calls BuzzScreen.getInstance() while building, so the singleton must be usable before this
     * runs. Collectors given a manager or profile object can read it when they collect;
     * AdidCollector calls getAdid() only then. AppIdCollector, by contrast, is given the app key
     * string now and keeps that value even if the key changes later. The same Context and
     * PreferenceStore objects are passed to every collector here that takes one.
     */
    public static ParamsInjector createDefault(Context context, PreferenceStore preferenceStore) {
        // The chain works because addCollector hands back the injector, and the result of the last
        // call is what this method returns.
        return new ParamsInjector()
                .addCollector(new AdidCollector(BuzzScreen.getInstance().getAdvertisingIdManager()))
                .addCollector(new IsIfaLimitAdTrackingEnabledCollector(BuzzScreen.getInstance().getAdvertisingIdManager()))
                .addCollector(new CustomTarget1Collector(BuzzScreen.getInstance().getUserProfile()))
                .addCollector(new CustomTarget2Collector(BuzzScreen.getInstance().getUserProfile()))
                .addCollector(new CustomTarget3Collector(BuzzScreen.getInstance().getUserProfile()))
                .addCollector(new DeviceNameCollector())
                .addCollector(new DeviceIdCollector(BuzzScreen.getInstance().getUserProfile()))
                .addCollector(new GenderCollector(BuzzScreen.getInstance().getUserProfile()))
                .addCollector(new LocaleCollector())
                .addCollector(new MccMncCollector(context))
                .addCollector(new NetworkTypeCollector(context))
                .addCollector(new OsVersionCollector())
                .addCollector(new PackageCollector(context))
                .addCollector(new SdkVersionCollector())
                .addCollector(new SessionKeyCollector(preferenceStore))
                .addCollector(new UserAgentCollector(preferenceStore))
                .addCollector(new TimezoneCollector())
                .addCollector(new AppIdCollector(BuzzScreen.getInstance().getAppKey()))
                .addCollector(new UserIdCollector(BuzzScreen.getInstance().getUserProfile()))
                .addCollector(new ResolutionCollector(context))
                .addCollector(new AndroidIdCollector(context))
                .addCollector(new AppVersionCodeCollector(context))
                .addCollector(new AppVersionNameCollector(context))
                .addCollector(new CarrierCollector(context))
                .addCollector(new DeviceTimeStampCollector())
                .addCollector(new IsBackgroundRestrictedCollector(context))
                .addCollector(new IsInBatteryOptimizationsCollector(context))
                .addCollector(new ManufacturerCollector());
    }

    /**
     * Feed placement tags requests with PlaceType.FEED and reads the unit id through
     * FeedUnitIdCollector from the PreferenceStore. That same store also backs the session key and
     * user agent collectors added by createDefault.
     */
    public static ParamsInjector createForFeed(Context context, PreferenceStore preferenceStore) {
        return createDefault(context, preferenceStore)
                .addCollector(new PlaceTypeCollector(PlaceType.FEED))
                .addCollector(new FeedUnitIdCollector(preferenceStore));
    }

    /**
     * Arcade placement takes its unit id straight from the caller, and its place type is
     * PlaceType.UNKNOWN rather than a dedicated value. The unit-id collector is written with its
     * full package because a different class also named UnitIdCollector, from the lockscreen
     * package, is used in createForLockscreen.
     */
    public static ParamsInjector createForArcade(Context context, PreferenceStore preferenceStore, String unitId) {
        return createDefault(context, preferenceStore)
                .addCollector(new PlaceTypeCollector(PlaceType.UNKNOWN))
                .addCollector(new com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector(unitId));
    }

    /**
     * Lockscreen placement uses PlaceType.ROLLING and the no-argument UnitIdCollector from the
     * lockscreen package. It also adds IfaCollector and UnitDeviceTokenCollector, which the other
     * placements do not add.
     */
    public static ParamsInjector createForLockscreen(Context context, PreferenceStore preferenceStore) {
        return createDefault(context, preferenceStore)
                .addCollector(new PlaceTypeCollector(PlaceType.ROLLING))
                .addCollector(new com.zenvitec.buzzscreen.sdk.lockscreen.data.collector.UnitIdCollector())
                .addCollector(new IfaCollector())
                .addCollector(new UnitDeviceTokenCollector());
    }
}
