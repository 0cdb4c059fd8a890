/*
 * Connects the settings screen to stored preferences through use cases, with all wiring done in
 * init. Each getter stream feeds a State or a CheckControl's checked relay, and each action or
 * checkedChanges relay calls the matching setter. All preference changes except debug tracking and
 * base URL also record a tracked click. The first-run flag is read before it is cleared, so the
 * push dialog is only requested while it is still true. Every subscription is added to
 * compositeDisposable.
 */
package de.pelroro.dlf24.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable
import de.pelroro.dlf24.entities.Action
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.Command
import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.entities.FontSizeType
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetConfigUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetDarkModeOptionUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsCollectUserDataUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsDebugTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsFirstRunUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsReceivePushesUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetBaseUrlUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetDarkModeOptionUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsCollectUserDataUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsDebugTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsFirstRunUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsReceivePushesUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.presentation.common.controls.CheckControl
import de.pelroro.dlf24.presentation.common.controls.DialogControl
import io.reactivex.rxkotlin.addTo

class SettingsViewModel(
    getConfigUseCase: GetConfigUseCase,
    getFontSizeMultiplierUseCase: GetFontSizeMultiplierUseCase,
    setFontSizeMultiplierUseCase: SetFontSizeMultiplierUseCase,
    getIsReceivePushesUseCase: GetIsReceivePushesUseCase,
    setIsReceivePushesUseCase: SetIsReceivePushesUseCase,
    getIsCollectUserDataUseCase: GetIsCollectUserDataUseCase,
    setIsCollectUserDataUseCase: SetIsCollectUserDataUseCase,
    getIsTextOnlyUseCase: GetIsTextOnlyUseCase,
    setIsTextOnlyUseCase: SetIsTextOnlyUseCase,
    getDarkModeOptionUseCase: GetDarkModeOptionUseCase,
    setDarkModeOptionUseCase: SetDarkModeOptionUseCase,
    getIsDebugTrackingUseCase: GetIsDebugTrackingUseCase,
    setIsDebugTrackingUseCase: SetIsDebugTrackingUseCase,
    getBaseUrlUseCase: GetBaseUrlUseCase,
    setBaseUrlUseCase: SetBaseUrlUseCase,
    getIsFirstRunUseCase: GetIsFirstRunUseCase,
    setIsFirstRunUseCase: SetIsFirstRunUseCase,
    externalLinkManager: ExternalLinkManager,
    clickTrackingUseCase: ClickTrackingUseCase
) : ViewModel() {

    /**
     * Holds the latest ConfigItem from getConfigUseCase and is read only when the website action
     * fires; runCatching there catches any exception from reading config.value or menuWebLink.
     */
    private val config = State<ConfigItem>()

    /**
     * Stored as a property because settingsOpened needs it after init, while the other use cases
     * are only used inside init.
     */
    private val clickTrackingUseCase = clickTrackingUseCase

    /**
     * Taps come in through openWebsiteClickAction, and the resolved URL goes out through
     * openWebsiteCommand for the view to open.
     */
    val openWebsiteClickAction = Action<Unit>()
    val openWebsiteCommand = Command<String>()
    val showLegalInfoClickAction = Action<LegalInfoItem.Type>()
    val showLegalInfoCommand = Command<LegalInfoItem.Type>()

    /**
     * Filled from getFontSizeMultiplierUseCase and compared with FontSizeType.value so that
     * reselecting the current size writes nothing.
     */
    val preferredFontSize = State<Float>()
    val applyFontSizeClickAction = Action<FontSizeType>()

    /**
     * All four check controls start unchecked until their getter stream emits a stored value into
     * checked.
     */
    val userDataSettingsCheckControl = CheckControl(false)
    
    val pushesSettingsCheckControl = CheckControl(false)
    
    val textModeSettingsCheckControl = CheckControl(false)

    val debugTrackingSettingsCheckControl = CheckControl(false)

    val preferredDarkModeOption = State<DarkModeOption>()
    val applyDarkModeOptionClickAction = Action<DarkModeOption>()

    val preferredBaseUrlState = State<String>()
    val preferredBaseUrlClickAction = Action<String>()

    /**
     * Input type Unit, result type Boolean; the Boolean answer becomes the push preference.
     */
    val pushDialogControl = DialogControl<Unit, Boolean>()

    init {
        // On the first run, ask the user whether to receive pushes
        if (getIsFirstRunUseCase.invoke()) {
            // The dialog answer is written straight to the push setting without a tracked click,
            // unlike a change through pushesSettingsCheckControl.
            pushDialogControl.showForResult(Unit).subscribe {
                setIsReceivePushesUseCase.invoke(it)
            }.addTo(compositeDisposable)
        }

        // Runs whether or not the dialog was shown or answered, so a later construction never asks
        // again even if this dialog was dismissed without a result.
        setIsFirstRunUseCase.invoke(false)

        getConfigUseCase()
            .subscribe {
                // Only the two AppResult cases are handled; an Error with a null value leaves
                // config as it was.
                when (it) {
                    is AppResult.Success -> {
                        config.set(it.value)
                    }
                    is AppResult.Error -> {
                        it.value?.let { config.set(it) }
                    }
                }
            }.addTo(compositeDisposable)

        // Wrapping the read in a Result keeps an exception out of the Rx chain, where it would
        // otherwise terminate this subscription for all later taps.
        openWebsiteClickAction
            .relay
            .map { runCatching { config.value.menuWebLink } }
            .subscribe { link ->
                link.onSuccess {
                    openWebsiteCommand.fire(it)
                    externalLinkManager.clickedOnLink(it)
                    clickTrackingUseCase.trackClick(
                        TrackedClick.WebPage(it)
                    )
                }.onFailure {
                    // If reading the link fails, an empty link is still fired and reported to the
                    // link manager, but no click is tracked; the next tap is handled the same way.
                    openWebsiteCommand.fire("")
                    externalLinkManager.clickedOnLink("")
                }
            }.addTo(compositeDisposable)

        // Forwarded as is, with no tracking.
        showLegalInfoClickAction
            .relay
            .subscribe(showLegalInfoCommand.relay)
            .addTo(compositeDisposable)

        getFontSizeMultiplierUseCase()
            .subscribe(preferredFontSize.relay)
            .addTo(compositeDisposable)

        applyFontSizeClickAction
            .relay
            .subscribe {
                // For example, if the stored multiplier is 1.0 and the chosen type's value is also
                // 1.0, neither the setter nor the tracker is called.
                if (it.value != preferredFontSize.value) {
                    setFontSizeMultiplierUseCase(it.value)

                    clickTrackingUseCase.trackClick(
                        TrackedClick.TextSize(it)
                    )
                }
            }.addTo(compositeDisposable)

        getIsCollectUserDataUseCase
            .getObservable()
            .subscribe(userDataSettingsCheckControl.checked.relay)
            .addTo(compositeDisposable)

        // Only checkedChanges triggers writes. Values the getter pushes into checked go through a
        // separate relay and are not written back.
        userDataSettingsCheckControl
            .checkedChanges
            .relay
            .subscribe {
                setIsCollectUserDataUseCase.invoke(it)

                clickTrackingUseCase.trackClick(
                    TrackedClick.UserData(it)
                )
            }
            .addTo(compositeDisposable)

        // The push preference has two writers: this control's checkedChanges and the first-run
        // dialog result.
        getIsReceivePushesUseCase()
            .subscribe(pushesSettingsCheckControl.checked.relay)
            .addTo(compositeDisposable)

        pushesSettingsCheckControl
            .checkedChanges
            .relay
            .subscribe {
                setIsReceivePushesUseCase.invoke(it)

                clickTrackingUseCase.trackClick(
                    TrackedClick.Pushes(it)
                )
            }
            .addTo(compositeDisposable)

        getIsTextOnlyUseCase()
            .subscribe(textModeSettingsCheckControl.checked.relay)
            .addTo(compositeDisposable)

        textModeSettingsCheckControl
            .checkedChanges
            .relay
            .subscribe {
                setIsTextOnlyUseCase.invoke(it)

                clickTrackingUseCase.trackClick(
                    TrackedClick.TextMode(it)
                )
            }
            .addTo(compositeDisposable)

        getDarkModeOptionUseCase()
            .subscribe(preferredDarkModeOption.relay)
            .addTo(compositeDisposable)

        applyDarkModeOptionClickAction
            .relay
            .subscribe {
                // Compared by equality with the current State value, so reselecting the active
                // option causes neither a write nor a tracked click.
                if (it != preferredDarkModeOption.value) {
                    setDarkModeOptionUseCase.invoke(it)

                    clickTrackingUseCase.trackClick(
                        TrackedClick.DarkMode(it)
                    )
                }
            }
            .addTo(compositeDisposable)

        getIsDebugTrackingUseCase()
            .subscribe(debugTrackingSettingsCheckControl.checked.relay)
            .addTo(compositeDisposable)

        // The only check control whose changes are written without a tracked click.
        debugTrackingSettingsCheckControl
            .checkedChanges
            .relay
            .subscribe {
                setIsDebugTrackingUseCase(it)
            }
            .addTo(compositeDisposable)

        getBaseUrlUseCase()
            .subscribe(preferredBaseUrlState.relay)
            .addTo(compositeDisposable)

        preferredBaseUrlClickAction
            .relay
            .subscribe {
                // Plain string equality: a URL that differs only by, for example, a trailing slash
                // still counts as new and is written.
                if (it != preferredBaseUrlState.value) {
                    setBaseUrlUseCase(it)
                }
            }
            .addTo(compositeDisposable)
    }

    /**
     * Records OpenConfiguration on every call, with no deduplication, so the caller decides how
     * often an opening is counted.
     */
    fun settingsOpened() {
        clickTrackingUseCase.trackClick(
            TrackedClick.OpenConfiguration
        )
    }
}
