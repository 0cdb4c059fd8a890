/*
 * Connects the receive-pushes setting to hub registration. Nothing happens until init is called.
 * After that, every value the use case emits re-runs registration or unregistration.
 */
package de.pelroro.dlf24.framework.pushpal

import android.content.Context
import de.pelroro.dlf24.interactor.managers.PushManager
import de.pelroro.dlf24.interactor.usecases.settings.GetIsReceivePushesUseCase

class PushPalNotificationsManager(
    private val context: Context,
    private val getIsReceivePushesUseCase: GetIsReceivePushesUseCase
) : PushManager {

    override fun init() {
        getIsReceivePushesUseCase.invoke().subscribe { updateState(it) }
    }

    private fun updateState(isReceivePushes: Boolean) {
        PushPalRegistrationIntentService.registerWithNotificationHubs(isReceivePushes, context)
    }

}
