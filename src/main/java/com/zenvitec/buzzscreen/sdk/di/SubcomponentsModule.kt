/*
 * Empty Dagger module that contributes no bindings and attaches no subcomponents.
 */
package com.zenvitec.buzzscreen.sdk.di

import dagger.Module

@Module
internal object SubcomponentsModule
