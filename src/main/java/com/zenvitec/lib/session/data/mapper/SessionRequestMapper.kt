package com.zenvitec.lib.session.data.mapper

import com.zenvitec.lib.session.domain.model.SessionRequest

/**
 * The form fields of a session request; optional fields that are not set are left out.
 */
class SessionRequestMapper {
    fun transform(sessionRequest: SessionRequest): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        sessionRequest.appId?.let { params["app_id"] = it }
        sessionRequest.userId?.let { params["user_id"] = it }
        sessionRequest.adId?.let { params["ifa"] = it }
        sessionRequest.deviceName?.let { params["device_name"] = it }
        sessionRequest.locale?.let { params["locale"] = it }
        sessionRequest.resolution?.let { params["resolution"] = it }
        sessionRequest.gender?.let { params["gender"] = it }
        if (sessionRequest.birthYear > 0) params["birth_year"] = sessionRequest.birthYear.toString()
        return params
    }
}
