/*
 * Dagger module that builds the config stack from one Context and ConfigParams. It binds the local
 * and remote data sources and the repository to their interfaces, and provides the service client,
 * request, mapper and preferences they need. The client takes its base URL and default headers
 * from the params, filling in a default SDK name and version when those are null. One named
 * preferences file backs both the local config store and the repository's bookkeeping.
 */
package com.zenvitec.lib.config.domain

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.data.ConfigDataSource
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMapper
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl
import com.zenvitec.lib.config.domain.model.ConfigRequest
import com.zenvitec.lib.header.HeaderBuilder
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.swagger.client.api.ConfigServiceApi
import io.reactivex.Scheduler
import javax.inject.Named

@Module
class ConfigModule(private val context: Context, private val configParams: ConfigParams) {
    companion object {
        private const val DEFAULT_SDK_NAME = "buzz-config"
        private const val DEFAULT_SDK_VERSION = "1.7.0"
        private const val SHARED_PREFERENCES_NAME = "configPrefs-v1"
    }

    @Module
    internal abstract class ConfigBindingModule {
        /**
         * Qualifiers keep the two ConfigDataSource bindings apart, since both bind the same
         * interface.
         */
        @Named("configLocalDataSource")
        @Binds
        abstract fun bindConfigLocalDataSource(configLocalDataSource: ConfigLocalDataSource): ConfigDataSource

        @Named("configRemoteDataSource")
        @Binds
        abstract fun bindConfigRemoteDataSource(configRemoteDataSource: ConfigRemoteDataSource): ConfigDataSource

        @Binds
        abstract fun bindConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository
    }

    @Named("mainScheduler")
    @Provides
    fun provideMainScheduler(): Scheduler {
        // Despite the qualifier, this returns the io scheduler: the remote source blocks on it.
        return io.reactivex.schedulers.Schedulers.io()
    }

    private fun provideHeader(): Map<String, String> {
        val headerBuilder = HeaderBuilder(
                configParams.appId,
                configParams.sdkName ?: DEFAULT_SDK_NAME,
                configParams.sdkVersion ?: DEFAULT_SDK_VERSION,
                configParams.sdkVersionCode)
        // With no auth token only the default headers are built; otherwise
        // buildHeadersWithAuthToken is given the token.
        val headers = if (configParams.authToken == null) {
            headerBuilder.buildDefaultHeaders(context)
        } else {
            headerBuilder.buildHeadersWithAuthToken(context, configParams.authToken)
        }
        return headers
    }

    /**
     * Unscoped, so Dagger runs this for each injection, creating a new client with freshly built
     * headers each time.
     */
    @Provides
    fun provideConfigServiceApi(): ConfigServiceApi {
        val api = ConfigServiceApi()
        api.apiClient.setBasePath(configParams.serverBaseUrl)
        provideHeader().forEach {
            api.apiClient.addDefaultHeader(it.key, it.value)
        }
        return api
    }

    @Provides
    fun provideConfigRequest(): ConfigRequest {
        return ConfigRequest(
                appId = configParams.appId,
                unitId = configParams.unitId,
                ifa = configParams.ifa,
                sdkVersion = configParams.sdkVersion,
                sdkName = configParams.sdkName)
    }

    @Provides
    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    @Provides
    fun provideSharedPrefs(): SharedPreferences {
        // Private mode. Calls with the same name return one shared instance, so the local store
        // and the repository share one store under different keys.
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
