/*
 * Supplies PushManager as a PushPalNotificationsManager built from the Android context and the use
 * case reporting whether pushes should be received.
 */
package de.pelroro.dlf24

import android.content.Context
import de.pelroro.dlf24.framework.pushpal.PushPalNotificationsManager
import de.pelroro.dlf24.interactor.managers.PushManager
import de.pelroro.dlf24.interactor.usecases.settings.GetIsReceivePushesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PushManagerDefinition : (Scope, DefinitionParameters) -> PushManager {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PushManager =
        PushPalNotificationsManager(scope.get<Context>(), scope.get<GetIsReceivePushesUseCase>())
}
