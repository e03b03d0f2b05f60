/*
 * Holds location entries in a JSON array whose appends and reads lock on the instance, so one
 * thread can add entries while others check or copy them.
 */
package com.bravotra.android.core.location;

import org.json.JSONArray;
import org.json.JSONException;

class LocationData extends JSONArray {

  // Returns an independent copy so callers do not share the synchronized instance.
  public JSONArray snapshot() {
    String strCopy;
    synchronized (this) {
      strCopy = toString();
    }
    JSONArray dataCopy;
    try {
      dataCopy = new JSONArray(strCopy);
    } catch (JSONException e) {
      // If the serialized text fails to parse back, an empty array is returned instead of an
      // exception.
      dataCopy = new JSONArray();
    }
    return dataCopy;
  }

  public boolean hasData() {
    synchronized (this) {
      return length() > 0;
    }
  }

  @Override
  public JSONArray put(Object value) {
    synchronized (this) {
      super.put(value);
    }
    return this;
  }
}
