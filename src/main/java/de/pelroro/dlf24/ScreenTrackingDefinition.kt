/*
 * Creates a ScreenTrackingUseCase whose only dependency, a TrackingHelper, is looked up through
 * the Koin scope handed to invoke each time Koin calls it.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScreenTrackingDefinition : Function2<Scope, DefinitionParameters, ScreenTrackingUseCase> {
  override fun invoke(scope : Scope, parameters : DefinitionParameters) : ScreenTrackingUseCase {
    return ScreenTrackingUseCase(
        scope.get<TrackingHelper>()
    )
  }
}
