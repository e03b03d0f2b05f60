package com.zenvitec.buzzad.benefit.profile.domain.model

import com.zenvitec.lib.rxbus.RxEvent

/** Published on the RxBus when the profile form closes. */
class RxBusEventProfileViewClosed : RxEvent()
