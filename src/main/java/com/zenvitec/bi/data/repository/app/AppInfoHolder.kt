package com.zenvitec.bi.data.repository.app

import com.zenvitec.bi.entity.AppInfo

/** The app info the events are sent with; null until it is known. */
class AppInfoHolder(@Volatile var appInfo: AppInfo? = null)
