/*
 * Builds a ClickTrackingUseCase from a TrackingHelper and a CurrentScreenManager, resolved in that
 * constructor order from the Koin scope passed in, each time Koin invokes this definition.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClickTrackingDefinition : Function2<Scope, DefinitionParameters, ClickTrackingUseCase> {
  override fun invoke(scope : Scope, parameters : DefinitionParameters) : ClickTrackingUseCase {
    return ClickTrackingUseCase(
        scope.get<TrackingHelper>(),
        scope.get<CurrentScreenManager>()
    )
  }
}
