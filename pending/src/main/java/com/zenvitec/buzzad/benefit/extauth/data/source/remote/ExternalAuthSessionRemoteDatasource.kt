/*
 * Resets the external-auth session by forwarding the call to the service API, with nothing
 * returned or awaited.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource

class ExternalAuthSessionRemoteDatasource(private val api: ExternalAuthServiceApi) :
    ExternalAuthSessionDatasource {
    override fun resetSession() {
        api.resetSession()
    }
}
