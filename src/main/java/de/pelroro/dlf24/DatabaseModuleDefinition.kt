package de.pelroro.dlf24

import de.pelroro.dlf24.database.DatabaseProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/**
 * Koin module containing all database relevant dependencies.
 */
internal object DatabaseModuleDefinition : Function1<Module, Unit> {
    /**
     * One database instance is shared across the whole container, built from the Android context.
     */
    override fun invoke(module: Module) {
        // provide persistence
        module.single { DatabaseProvider.provideDatabase(androidContext()) }
    }
}
