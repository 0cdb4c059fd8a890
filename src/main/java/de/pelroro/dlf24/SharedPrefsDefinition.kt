/*
 * Creates the shared-preferences implementation from the Android context given to Koin at startup;
 * androidContext throws if none was supplied.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.preferences.SharedPrefsImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPrefsDefinition : (Scope, DefinitionParameters) -> SharedPrefsImpl {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPrefsImpl = SharedPrefsImpl(scope.androidContext())
}
