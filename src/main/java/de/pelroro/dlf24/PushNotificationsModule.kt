/*
 * Registers the notification settings and the push manager as singletons, so each is built once on
 * first request and reused afterwards.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.framework.pushpal.PushPalNotificationSettings
import de.pelroro.dlf24.interactor.managers.PushManager
import org.koin.core.module.Module

internal object PushNotificationsModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.single<PushPalNotificationSettings>(definition = PushNotificationSettingsDefinition)
        module.single<PushManager>(definition = PushManagerDefinition)
    }
}
