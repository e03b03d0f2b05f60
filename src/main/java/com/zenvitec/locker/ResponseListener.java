/*
 * Callback pair through which LockerRequest reports a JSON reply or a failure.
 */
package com.zenvitec.locker;

import org.json.JSONObject;

public interface ResponseListener {
	public void onSuccess(JSONObject jsonObject);
	public void onError();
}
