/*
 * Dagger qualifier that marks the Retrofit instance the lottery API is created from.
 */
package com.zenvitec.lottery.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class LotteryHttpClient
