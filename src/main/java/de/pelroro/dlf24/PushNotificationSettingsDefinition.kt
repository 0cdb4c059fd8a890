/*
 * Provides notification settings with the constructor flag fixed at false; neither the scope nor
 * the parameters affect the result.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.framework.pushpal.PushPalNotificationSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PushNotificationSettingsDefinition : (Scope, DefinitionParameters) -> PushPalNotificationSettings {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PushPalNotificationSettings =
        PushPalNotificationSettings(false)
}
