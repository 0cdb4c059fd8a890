/*
 * Loads the imprint or privacy text selected by type into observable state for the view, along
 * with the user's font size multiplier, and reports load failures through a dialog control. Both
 * subscriptions start at construction and are held in the ViewModel's composite disposable. As a
 * lifecycle observer, it records a screen view each time its owner resumes.
 */
package de.pelroro.dlf24.presentation.legal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.interactor.usecases.GetLegalInfoUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import de.pelroro.dlf24.presentation.common.controls.DialogControl

import io.reactivex.rxkotlin.addTo

import java.util.Date

class LegalInfoViewModel(
    private val type: LegalInfoItem.Type,
    getLegalInfoUseCase: GetLegalInfoUseCase,
    getFontSizeMultiplierUseCase: GetFontSizeMultiplierUseCase,
    private val trackingUseCase: ScreenTrackingUseCase
) : ViewModel(), LifecycleObserver {

    val legalInfoText = State<String>()
    val dialogControl = DialogControl<ErrorType, Unit>()

    val fontSizeMultiplier = State<Float>()

    init {
        getFontSizeMultiplierUseCase()
            .subscribe(fontSizeMultiplier.relay)
            .addTo(compositeDisposable)

        getLegalInfoUseCase(type)
            .subscribe({ result ->
                when (result) {
                    is AppResult.Success -> legalInfoText.set(result.value.body)
                    is AppResult.Error -> {
                        // An error result can still carry a value, so the error dialog is shown
                        // and any carried body is displayed as well.
                        dialogControl.show(result.errorType)
                        result.value?.also {
                            legalInfoText.set(it.body)
                        }
                    }
                }
            }, {
                // Errors raised by the stream itself are not wrapped in AppResult and carry no
                // type, so they fall back to UNKNOWN.
                dialogControl.show(ErrorType.UNKNOWN)
            })
            .addTo(compositeDisposable)
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun trackScreen() {
        // Covers both types, and each tracked screen gets a timestamp taken at the moment of
        // resume.
        val screen = when (type) {
            LegalInfoItem.Type.IMPRINT -> TrackedScreen.Imprint(Date())
            LegalInfoItem.Type.PRIVACY -> TrackedScreen.PrivacyPolicy(Date())
        }
        trackingUseCase.trackScreen(screen)
    }
}
