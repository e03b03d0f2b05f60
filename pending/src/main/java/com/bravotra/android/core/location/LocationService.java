/*
 * Collects passive location fixes into a shared LocationData buffer through one listener object,
 * and reads last known positions on demand. getInstance creates that object lazily, and
 * initLocationManager must obtain the system LocationManager before getLastLocation or
 * requestLocationUpdates can do anything; it does so only when a location permission is granted,
 * then keeps the manager. Fixes arrive in onLocationChanged on the main looper, are turned into
 * short-keyed JSON by locationToJson, and are appended to locationData, which getLocationData,
 * hasLocationData and clearLocationData read or replace.
 */
package com.bravotra.android.core.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.util.DateUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService implements LocationListener {
  /**
   * Stays null until a permission check in initLocationManager passes; every caller here treats
   * null as no location being available.
   */
  private LocationManager locationManager;
  private static LocationService instance;
  /**
   * Assigned by the constructor and replaced wholesale by clearLocationData; onLocationChanged and
   * the readers always go through this field, so they see the current buffer.
   */
  static LocationData locationData;

  private LocationService() {
    super();
    locationData = new LocationData();
  }

  /**
   * The constructor is what assigns locationData in this class, so the buffer exists once
   * getInstance has run.
   */
  public static LocationService getInstance() {
    if (instance == null) {
      instance = new LocationService();
    }
    return instance;
  }

  /**
   * Uses abbreviated keys: coordinates, horizontal accuracy, altitude, provider name, speed, a
   * current timestamp and the formatted fix time. Bearing is added only when the fix has one. A
   * JSONException is logged and the partly filled object is returned, so callers may get fewer
   * keys.
   */
  private JSONObject locationToJson(Location l) {
    JSONObject o = new JSONObject();
    try {
      o.put("lat", l.getLatitude());
      o.put("lon", l.getLongitude());
      o.put("hAcc", l.getAccuracy());
      o.put("alt", l.getAltitude());
      o.put("pro", l.getProvider());
      o.put("spd", l.getSpeed());
      o.put("uTm", DateUtils2.getCurrentTimestamp());
      o.put("lTm", DateUtils2.formatTimestamp(l.getTime()));
      if (l.hasBearing()) {
        o.put("dirc", l.getBearing());
      }
    } catch (JSONException e) {
      SdkLog.debug("", "Error in location data: " + e.getLocalizedMessage());
    }
    return o;
  }

  public void clearLocationData() {
    synchronized (locationData) {
      locationData = new LocationData();
    }
  }

  /**
   * Delegates to LocationData.snapshot on whichever buffer is current.
   */
  public JSONArray getLocationData() {
    return locationData.snapshot();
  }

  /**
   * Returns an empty object, never null, when no last location is available.
   */
  public JSONObject getLocationJson(Context ctx) {
    Location l = getLastLocation(ctx);
    return l == null ? new JSONObject() : locationToJson(l);
  }

  /**
   * Prefers the cached GPS fix and falls back to the network provider only when GPS is off or has
   * no cached fix. Returns null when there is no manager or both providers are disabled. It also
   * returns null when an exception such as a SecurityException is thrown.
   */
  public Location getLastLocation(Context ctx) {
    Location location = null;
    try {
      initLocationManager(ctx.getApplicationContext());
      if (locationManager == null) return null;
      boolean gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      boolean netOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
      if (!gpsOn && !netOn) return null;
      if (gpsOn && locationManager != null) {
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      }
      if (netOn && location == null) {
        if (locationManager != null) {
          location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return location;
  }

  public boolean hasLocationData() {
    return locationData != null && locationData.hasData();
  }

  public boolean hasLocationPermission(Context ctx) {
    return
        ContextCompat.checkSelfPermission(ctx.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(ctx.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Does nothing once a manager is held. Any exception is swallowed, leaving locationManager null.
   */
  public void initLocationManager(Context ctx) {
    try {
      if (locationManager != null) return;
      if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
          ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

      }
    } catch (Exception e) {
    }
  }

  /**
   * Registers only on the passive provider, which delivers fixes other apps request, at most every
   * 60000 ms or 100 m, on the main looper. Coarse permission alone obtains the manager but
   * registers nothing, because fine permission is checked separately here.
   */
  @SuppressLint({"MissingPermission", "HandlerLeak"})
  public void requestLocationUpdates(Context ctx) {

    ctx = ctx.getApplicationContext();

    initLocationManager(ctx);

    if (locationManager == null) return;

    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 60 * 1000, 100, this, Looper.getMainLooper());
    }

  }

  /**
   * Harmless when no manager was ever obtained.
   */
  public void stopLocationUpdates() {
    if (locationManager != null) {
      locationManager.removeUpdates(this);
    }
  }

  public String getEventName() {
    return "LocEv";
  }

  /**
   * Appends each non-null fix as JSON and skips objects that serialized to "{}". Every Throwable
   * is caught and logged, so nothing propagates out of the location callback.
   */
  @Override
  public void onLocationChanged(Location location) {
    try {
      if (location != null) {
        JSONObject locJson = locationToJson(location);
        if (locJson != null && !locJson.toString().equals("{}")) locationData.put(locJson);
      }
    } catch (Exception e) {
      SdkLog.error("BravoTraLocationService", "onLocationChanged exception " + e.getLocalizedMessage());
    } catch (Throwable e) {
      SdkLog.error("BravoTraLocationService", "onLocationChanged throwable " + e.getLocalizedMessage());
    }
  }

  /**
   * Status and provider changes are ignored; getLastLocation rechecks provider state on each call.
   */
  @Override
  public void onStatusChanged(String s, int i, Bundle bundle) {

  }

  @Override
  public void onProviderEnabled(String s) {

  }

  @Override
  public void onProviderDisabled(String s) {

  }
}
