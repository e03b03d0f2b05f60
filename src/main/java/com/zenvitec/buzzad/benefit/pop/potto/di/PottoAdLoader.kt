/*
 * Qualifier that sets apart the NativeAdLoader binding built for the Potto unit.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di

import javax.inject.Qualifier

@Qualifier
annotation class PottoAdLoader
