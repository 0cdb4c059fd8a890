/*
 * Koin definition that builds the tracking helper from two settings use cases, the shared
 * schedulers and the Android context, which must be given to Koin at startup.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.framework.tracking.TrackingHelperImpl
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val TrackingHelperFactory: Scope.(DefinitionParameters) -> TrackingHelper = {
    TrackingHelperImpl(
        getIsCollectUserDataUseCase = get(),
        getIsDebugTrackingUseCase = get(),
        rxSchedulers = get(),
        context = androidContext()
    )
}
