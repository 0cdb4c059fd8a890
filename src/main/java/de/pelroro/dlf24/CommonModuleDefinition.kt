/*
 * Registers shared dependencies on a Koin module passed in by the caller. It adds one RxSchedulers
 * instance built from the IO scheduler and the Android main-thread scheduler, plus single
 * instances for intent and external link handling.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.ui.ExternalLinkManagerImpl
import de.pelroro.dlf24.ui.IntentProviderImpl
import de.pelroro.dlf24.ui.common.IntentProvider
import de.pelroro.dlf24.ui.common.navigation.AppNavigationActions
import de.pelroro.dlf24.ui.fragments.AppNavigationActionsImpl
import androidx.navigation.NavController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/**
 * Koin module containing all common dependencies that need to injected.
 */
internal object CommonModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // provide schedulers
        module.single {
            RxSchedulers(
                Schedulers.io(),
                AndroidSchedulers.mainThread()
            )
        }
        module.single<IntentProvider> { IntentProviderImpl(androidContext()) }
        // get() fills the first argument from the Koin graph when the instance is first created.
        module.single<ExternalLinkManager> { ExternalLinkManagerImpl(get(), androidContext()) }
        // Each request must pass a NavController as a parameter; the cast registers the result
        // under AppNavigationActions rather than the implementation type.
        module.factory { (navController: NavController) -> AppNavigationActionsImpl(navController) as AppNavigationActions }
    }
}
