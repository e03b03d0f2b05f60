package com.zenvitec.adnadloader.di

import javax.inject.Scope

/** One SdkRendererFactoryComponent: the SDK loader and request it builds are made once per component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkRendererScope
