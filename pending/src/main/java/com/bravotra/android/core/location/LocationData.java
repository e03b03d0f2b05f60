package com.bravotra.android.core.location;

class LocationData extends n.b.a {

  // Returns an independent copy so callers do not share the synchronized instance.
  public n.b.a snapshot() {
    String strCopy;
    synchronized (this) {
      strCopy = toString();
    }
    n.b.a dataCopy;
    try {
      dataCopy = new n.b.a(strCopy);
    } catch (n.b.b e) {
      dataCopy = new n.b.a();
    }
    return dataCopy;
  }

  public boolean hasData() {
    synchronized (this) {
      return d() > 0;
    }
  }

  @Override
  public n.b.a u(Object value) {
    synchronized (this) {
      super.u(value);
    }
    return this;
  }
}
