/*
 * Maps a server result code to a string resource id; codes 4 and 10 share one string, and any code
 * not listed, such as 0 or a negative value, gets the unknown-error string.
 */
package com.miletix.network;

import com.miletix.res.ResourceIds;

public class ServerCodes {

	public static int getStringResIdFromCode(int code) {
		int resId;

		switch (code) {
			case 2:
				resId = ResourceIds.Strings.API_ERROR_EMAIL_IN_USE;
				break;

			case 4:
			case 10:
				resId = ResourceIds.Strings.API_ERROR_FACEBOOK_NOT_AUTHORIZED;
				break;

			case 5:
				resId = ResourceIds.Strings.API_ERROR_BAD_CREDENTIALS;
				break;
			case 14:
				resId = ResourceIds.Strings.API_ERROR_USER_QUATER_EXCEED;
                break;

			case 30:
				resId = ResourceIds.Strings.API_ERROR_GENDER_NEEDED;
				break;

			default:
				resId = ResourceIds.Strings.API_ERROR_UNKNOWN_ERROR;
				break;
		}

		return resId;
	}
}
