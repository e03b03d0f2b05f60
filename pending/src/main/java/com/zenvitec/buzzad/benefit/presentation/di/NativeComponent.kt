/*
 * Declares a component with no members of its own, built by a factory from a qualified unit id, a
 * NativeConfig and a NavigateCommand.
 */
package com.zenvitec.buzzad.benefit.presentation.di

import com.zenvitec.buzzad.benefit.presentation.NativeConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand
import com.zenvitec.dagger.base.qualifier.UnitId

interface NativeComponent {

    interface Factory {

        fun create(@UnitId unitId: String, nativeConfig: NativeConfig, navigateCommand: NavigateCommand): NativeComponent
    }
}
