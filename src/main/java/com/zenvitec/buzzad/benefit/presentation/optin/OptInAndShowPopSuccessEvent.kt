package com.zenvitec.buzzad.benefit.presentation.optin

import com.zenvitec.lib.rxbus.RxEvent

/** Published once the user opted in to the pop from the feed. */
class OptInAndShowPopSuccessEvent : RxEvent()
