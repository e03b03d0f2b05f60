/*
 * Opens the shared preferences file of the given name in private mode (0), using the context from
 * CoreUtils.
 */
package com.zenvitec.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.core.CoreUtils;

public class PreferencesUtils {

	public static SharedPreferences getPreferences(String keyString) {

		Context context = CoreUtils.getContext();

		SharedPreferences sharedPreferences = context.getSharedPreferences(keyString, 0);

		return sharedPreferences;

	}

}
