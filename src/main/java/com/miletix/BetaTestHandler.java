/*
 * Locker beta-test callbacks: reported crashes are handed to the support reporter, and the VAST
 * tag is always enabled.
 */
package com.miletix;

import com.zenvitec.locker.BetaTestInterface;
import com.miletix.util.SupportReporter;

public class BetaTestHandler implements BetaTestInterface {

	@Override
	public void ignoredCrashes(String msg,
			Throwable tr) {

		SupportReporter.getInstance().recordExceptionIfNew(msg, tr);
	}
	
	@Override
	public boolean getVastTagEnabled() {
		return true;
	}
}
