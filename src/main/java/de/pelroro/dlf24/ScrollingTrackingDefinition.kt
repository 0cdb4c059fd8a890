/*
 * Creates a ScrollingTrackingUseCase from a TrackingHelper resolved through the given Koin scope,
 * the same helper type the screen and click tracking definitions request.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.tracking.ScrollingTrackingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScrollingTrackingDefinition : Function2<Scope, DefinitionParameters, ScrollingTrackingUseCase> {
  override fun invoke(scope : Scope, parameters : DefinitionParameters) : ScrollingTrackingUseCase {
    return ScrollingTrackingUseCase(
        scope.get<TrackingHelper>()
    )
  }
}
