/*
 * Serves the account id by delegating straight to the service API and returning its Single
 * unchanged.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource
import io.reactivex.Single

class ExternalAuthAccountIdRemoteDatasource(private val api: ExternalAuthServiceApi) :
    ExternalAuthAccountIdDatasource {
    override fun getAccountId(): Single<String> {
        return api.getAccountId()
    }
}
