/*
 * Wires the lottery feature for Dagger. The Retrofit qualified by LotteryHttpClient creates
 * LotteryServiceApi, and the nested module binds the repository and data source interfaces to
 * their implementations, each scoped as a singleton.
 */
package com.zenvitec.lottery.di

import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.data.LotteryDataSource
import com.zenvitec.lottery.data.LotteryRemoteDataSource
import com.zenvitec.lottery.data.LotteryRepositoryImpl
import com.zenvitec.lottery.domain.LotteryRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
internal object LotteryModule {
    @Provides
    @Singleton
    fun provideLotteryServiceApi(@LotteryHttpClient retrofit: Retrofit): LotteryServiceApi {
        return retrofit.create(LotteryServiceApi::class.java)
    }

    @Module
    internal abstract class LotteryBindingModule {
        @Binds
        @Singleton
        abstract fun provideRepository(lotteryRepositoryImpl: LotteryRepositoryImpl): LotteryRepository

        @Binds
        @Singleton
        abstract fun provideDataSource(lotteryRemoteDataSource: LotteryRemoteDataSource): LotteryDataSource
    }
}
