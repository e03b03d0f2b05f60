/*
 * Static helpers that read device and account details from Android services, settings and Build
 * fields, and that turn strings into MD5 or SHA-1 hex digests or URL-encoded text. The methods
 * share no state and can be called in any order. Lookups that can throw SecurityException catch it
 * and return an empty string. A missing digest algorithm makes md5 return null and sha1 return an
 * empty string.
 */
package com.zenvitec.buzzad.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

class DeviceInfo {
	/**
	 * Returns true when the package manager finds the named package; only a NameNotFoundException
	 * maps to false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
	    try {
	    	context.getPackageManager().getPackageInfo(packageName, 0);
			return true;	    	 
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	public static String md5(String string) {
		String result = null;

		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");

			digester.update(string.getBytes());

			byte[] digest = digester.digest();

			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < digest.length; i++) {
				// Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero:
				// byte 0x0A gives 266, "10a", then "0a"; byte -1 masks to 255, gives 511, "1ff",
				// then "ff".
				hexString.append(Integer.toString((digest[i] & 0xFF) + 0x100, 16).substring(1));
			}

			result = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getAndroidId(Context c) {
		String result = "";
		// The result starts as "" and is only replaced by a non-null id, so a null ANDROID_ID
		// comes back as "".
		String android_id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID); 
		if (android_id != null) {
			result = android_id;
		}

		return result; 
	}
	
	public static String getDeviceId(Context c) {
		String result = "";

		try {
			TelephonyManager telephonyManager = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE));
			String id = telephonyManager.getDeviceId();

			if (id != null) {
				result = id;
			}
		} catch (SecurityException e) {
		}

		return result;
	}
	
	public static String getGoogleAccountName(Context c) {
		String result = "";
		try {
			Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
			// Only the first "com.google" account is used; with none, or when the lookup throws
			// SecurityException, the result is "".
			if (accounts.length > 0) {
				result = accounts[0].name;
			}
		} catch (SecurityException e) {
		}

		return result;
	}
	
	public static String urlEncode(String src) {
		String result = "";
		try {
			result = URLEncoder.encode(src, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static String sha1(String string) {
		MessageDigest digester = null;

		try {
			digester = MessageDigest.getInstance("SHA1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}

		// The same 0x100 masking trick runs through toHexString, so the 20-byte SHA-1 digest
		// becomes 40 hex characters.
		byte[] digest = digester.digest(string.getBytes());

		return toHexString(digest);
	}

	private static String toHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < b.length; i++) {
			sb.append(Integer.toHexString((b[i] & 0xFF) + 0x100).substring(1));
		}
		return sb.toString();
	}
	
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	public static String getOperatorName(Context c) {
		TelephonyManager telMgr = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE));
		String operatorName = telMgr.getNetworkOperatorName();

		// compareTo returns 0 only for an exactly empty string, so a name made only of spaces is
		// kept as it is.
		if(operatorName.compareTo("") == 0) {
			operatorName = "Unknown";
		}

		return operatorName;
	}
	
	public static Map<String,String> getBuildInfo() {
		// Each call builds a new map of raw Build fields, with every key prefixed "build_".
		Map<String,String> properties = new HashMap<String,String>();

		properties.put("build_fingerprint", Build.FINGERPRINT);
		properties.put("build_device", Build.DEVICE);
		properties.put("build_model", Build.MODEL);
		properties.put("build_brand", Build.BRAND);
		properties.put("build_product", Build.PRODUCT);
		properties.put("build_manufacturer", Build.MANUFACTURER);
		properties.put("build_hardware", Build.HARDWARE);
		properties.put("build_board", Build.BOARD);
		properties.put("build_bootloader", Build.BOOTLOADER);
		properties.put("build_serial", Build.SERIAL);

		return properties;
	}
	
	public static boolean isRooted() {
		boolean result = false;

		// Root is reported when the build tags contain "test-keys"; otherwise the listed su and
		// superuser paths are checked, and the loop stops at the first one that exists.
		String deviceBuildTags = Build.TAGS;
		if (deviceBuildTags != null && deviceBuildTags.contains("test-keys")) {
			result = true;
		}

		if (!result) {
			String[] paths = {
				"/sbin/su", "/system/bin/su", "/system/xbin/su", 
				"/data/local/xbin/su", "/data/local/bin/su",
	        	"/system/sd/xbin/su", "/system/bin/failsafe/su",
	        	"/data/local/su", "/system/app/SuperUser.apk",
	        	"/data/data/com.noshufou.android.su"
				};

			for (String path : paths) {
				if ((new File(path)).exists()) {
					result = true;
					break;
				}
			}
		}

		return result;
	}
}
