/*
 * Reads device facts for the SDK through the context from CoreUtils: an advertising identifier,
 * the connection type and the carrier's MCC/MNC codes. The identifier and the operator string are
 * cached in static fields after the first lookup. A generated identifier is kept in the
 * "DeviceUtils" shared preferences so that it stays the same across launches.
 */
package com.zenvitec.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zenvitec.core.CoreUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class DeviceUtils2 {

	private static String advertisingId;
	
	private static String networkOperator;

    public static String getAdvertisingId() {
        // The Google Play services lookup runs only while no identifier is cached. Its listed
        // failures, including the class being absent, are printed and leave the field empty for
        // the fallback below.
        if (StringUtils2.isEmpty(advertisingId)) {
            try {
                AdvertisingIdClient.Info info = fetchAdvertisingInfo(CoreUtils.getContext());
                if (info != null) {
                    advertisingId = info.getId();
                }
            } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException | NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }

        // Fallback order: first a value stored earlier under KEY_SDK_IFA_ID, otherwise a new
        // "ad_id_" plus random UUID string. The new value is written back with apply so that later
        // calls and launches reuse it.
        if (StringUtils2.isEmpty(advertisingId)) {
            SharedPreferences sp = getPreferences();
            advertisingId = sp.getString("KEY_SDK_IFA_ID", null);
            if (StringUtils2.isEmpty(advertisingId)) {
                advertisingId = "ad_id_" + UUID.randomUUID().toString();
                sp.edit().putString("KEY_SDK_IFA_ID", advertisingId).apply();
            }
        }

        return advertisingId;
    }

    public static String getNetworkType() {
        String networkType = "";

        TelephonyManager tm = (TelephonyManager)CoreUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) CoreUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // An active Wi-Fi connection takes precedence over any cellular type.
        if ((activeNetworkInfo != null) && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Cellular types are grouped into "2G", "3G" and "4G"; any type not listed, including
        // unknown, leaves the empty string.
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = "4G";
                break;
        }
        return networkType;
    }

    public static String[] getMccMnc() {
        // The operator string is read once. An empty result is cached too, because only null
        // triggers a new read.
        if (networkOperator == null) {
            TelephonyManager telephonyManager = (TelephonyManager)CoreUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            networkOperator = telephonyManager.getNetworkOperator();
        }
        String[] mccmnc = { "", "" };
        if (!StringUtils2.isEmpty(networkOperator)) {
            // Non-digits are removed first. An operator of "45005" splits into MCC "450" and MNC
            // "05", exactly three digits give an empty MNC, and fewer than three leave both parts
            // empty.
            String digits = networkOperator.replaceAll("[^0-9]", "");
            if (3 <= digits.length()) {
                mccmnc[0] = digits.substring(0, 3); // MCC
                mccmnc[1] = digits.substring(3); // MNC
            }
        }
        return mccmnc;
    }
	
	/*
	 * Lowest-level privates
	 */
	private static SharedPreferences getPreferences() {
		return PreferencesUtils.getPreferences("DeviceUtils");
	}

    static AdvertisingIdClient.Info fetchAdvertisingInfo(Context context) throws GooglePlayServicesNotAvailableException, IOException, GooglePlayServicesRepairableException {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

}
