/*
 * Constructs a StopReceivingStreamInfoUseCase each time Koin invokes it, fetching its single
 * dependency from the scope by type and leaving the definition parameters unused.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.player.StopReceivingStreamInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StopReceivingStreamInfoUseCaseFactory :
    (Scope, DefinitionParameters) -> StopReceivingStreamInfoUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StopReceivingStreamInfoUseCase {
        return StopReceivingStreamInfoUseCase(scope.get())
    }
}
