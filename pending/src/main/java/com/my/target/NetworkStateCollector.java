/*
 * Records the device's current connection as tracker parameters. collectNetworkState first clears
 * earlier parameters, then asks the ConnectivityManager for the active network. If one exists, it
 * adds "connection" with the type name and "connection_type" with a finer label. The method is
 * synchronized, so two callers cannot interleave their clearing and adding on the shared parameter
 * set.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class NetworkStateCollector extends EventTracker {
    private String connectionType;

    NetworkStateCollector() {
        super();
    }

    private void reportNetworkInfo(@NonNull NetworkInfo networkInfo) {
        // Type 0 is ConnectivityManager.TYPE_MOBILE, so a cellular link is reported by its subtype
        // name (for example "LTE"), and other links by their type name (for example "WIFI"). A
        // null name becomes an empty string.
        if (networkInfo.getType() == 0) {
            addParam("connection_type", networkInfo.getSubtypeName() != null ? networkInfo.getSubtypeName() : "");
        } else {
            addParam("connection_type", networkInfo.getTypeName() != null ? networkInfo.getTypeName() : "");
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void collectNetworkState(@NonNull Context context) {
        // Clearing first means that a call which finds no active network, or lacks permission,
        // leaves no values from an earlier call.
        clearParams();
        connectionType = "";
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
            if (networkInfo != null) {
                boolean isConnected = networkInfo.isConnected();
                connectionType = networkInfo.getTypeName();
                addParam("connection", connectionType);
                reportNetworkInfo(networkInfo);
            }
        } catch (SecurityException securityException) {
            Logger.log("No permissions for access to network state");
        }
    }
}
