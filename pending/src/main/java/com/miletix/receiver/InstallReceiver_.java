/*
 * Declares a final subclass of InstallReceiver that adds no members.
 */
package com.miletix.receiver;

public final class InstallReceiver_ extends InstallReceiver {

}
