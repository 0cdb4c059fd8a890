/*
 * Registers one shared-preferences object and exposes it under four preference interfaces, so
 * consumers of configs, legal, settings or push preferences share it.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.preferences.ConfigsSharedPrefs
import de.pelroro.dlf24.preferences.LegalSharedPrefs
import de.pelroro.dlf24.preferences.PushPalSharedPrefs
import de.pelroro.dlf24.preferences.SettingsSharedPrefs
import de.pelroro.dlf24.preferences.SharedPrefsImpl
import org.koin.core.module.Module
import org.koin.dsl.binds

internal object PreferencesModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        // binds adds extra lookup types to this same single rather than new definitions, so all
        // four share one instance and its stored state.
        module.single<SharedPrefsImpl>(definition = SharedPrefsDefinition) binds arrayOf(
            ConfigsSharedPrefs::class,
            LegalSharedPrefs::class,
            SettingsSharedPrefs::class,
            PushPalSharedPrefs::class
        )
    }
}
