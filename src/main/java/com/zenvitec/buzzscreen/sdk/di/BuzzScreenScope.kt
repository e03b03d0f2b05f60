/*
 * Dagger scope: bindings marked with it are created once per component carrying this scope.
 */
package com.zenvitec.buzzscreen.sdk.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
public annotation class BuzzScreenScope
