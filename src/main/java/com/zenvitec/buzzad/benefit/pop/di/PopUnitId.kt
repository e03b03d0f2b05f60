package com.zenvitec.buzzad.benefit.pop.di

import javax.inject.Qualifier

/**
 * The String binding of the pop's unit id.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class PopUnitId
