/*
 * Models each trackable tap as four labels: a title, the name of the screen it came from, a
 * category and a type. Each subclass fixes as many of these as it can, so call sites pass only
 * what varies, such as a URL, a screen name or a toggle state. Settings toggles turn their state
 * into a German title through the extension functions in TrackedClickKt. Screen names come from
 * TrackingScreenType, so renaming a screen there changes the recorded source of every click that
 * refers to it.
 */
package de.pelroro.dlf24.entities.tracking

import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.entities.FontSizeType

sealed class TrackedClick(
    val title: String,
    val screenFrom: String,
    val clickCategory: ClickCategory,
    val clickType: ClickType
) {
    /**
     * A singleton because it carries no data; it is recorded against the short start-page name,
     * not LONG_SCREEN_NAME.
     */
    object OpenConfiguration : TrackedClick("Öffnen", TrackingScreenType.NewsList.screenName,
        ClickCategory.CONFIGURATION, ClickType.ACTION)

    class TextSize(fontSizeType: FontSizeType): TrackedClick(
        title = fontSizeType.convertToTrackingName(),
        screenFrom = TrackingScreenType.Menu.screenName,
        clickCategory = ClickCategory.CONFIGURATION,
        clickType = ClickType.ACTION
    )

    /**
     * The title joins the label with the new state, so UserData(false) yields "Nutzerdaten
     * erfassen aus".
     */
    class UserData(isEnabled: Boolean): TrackedClick(
        title = isEnabled.convertToTrackingName("Nutzerdaten erfassen"),
        screenFrom = TrackingScreenType.Menu.screenName,
        clickCategory = ClickCategory.CONFIGURATION,
        clickType = ClickType.ACTION
    )

    class Pushes(isEnabled: Boolean): TrackedClick(
        title = isEnabled.convertToTrackingName("Push-Nachrichten"),
        screenFrom = TrackingScreenType.Menu.screenName,
        clickCategory = ClickCategory.CONFIGURATION,
        clickType = ClickType.ACTION
    )

    class TextMode(isEnabled: Boolean): TrackedClick(
        title = isEnabled.convertToTrackingName("Nur-Text-Modus"),
        screenFrom = TrackingScreenType.Menu.screenName,
        clickCategory = ClickCategory.CONFIGURATION,
        clickType = ClickType.ACTION
    )

    class DarkMode(darkModeOption: DarkModeOption): TrackedClick(
        title = darkModeOption.convertToTrackingName(),
        screenFrom = TrackingScreenType.Menu.screenName,
        clickCategory = ClickCategory.CONFIGURATION,
        clickType = ClickType.ACTION
    )

    /**
     * The category's own name doubles as the title, so every ToTop click has the title "Nach oben"
     * and only the source screen varies.
     */
    class ToTop(screenFrom: String): TrackedClick(
        title = ClickCategory.TO_TOP.categoryName,
        screenFrom = screenFrom,
        clickCategory = ClickCategory.TO_TOP,
        clickType = ClickType.NAVIGATION
    )

    class ExternalLink(url: String, screenFrom: String): TrackedClick(
        title = url,
        screenFrom = screenFrom,
        clickCategory = ClickCategory.EXTERNAL_LINK,
        clickType = ClickType.EXIT
    )

    /**
     * Shares category and type with ExternalLink, but it is always attributed to the menu and
     * takes a page title instead of a URL.
     */
    class WebPage(title: String): TrackedClick(
        title = title,
        screenFrom = TrackingScreenType.Menu.screenName,
        clickCategory = ClickCategory.EXTERNAL_LINK,
        clickType = ClickType.EXIT
    )

    class Share(screenFrom: String): TrackedClick(
        title = ClickCategory.SHARE.categoryName,
        screenFrom = screenFrom,
        clickCategory = ClickCategory.SHARE,
        clickType = ClickType.ACTION
    )

    /**
     * Uses the long start-page name as its source, unlike DateSelection and OpenConfiguration,
     * which use the short one.
     */
    class TeaserChoosing(title: String): TrackedClick(
        title = title,
        screenFrom = TrackingScreenType.NewsList.LONG_SCREEN_NAME,
        clickCategory = ClickCategory.NAVIGATION,
        clickType = ClickType.NAVIGATION
    )

    class DateSelection(title: String): TrackedClick(
        title = title,
        screenFrom = TrackingScreenType.NewsList.screenName,
        clickCategory = ClickCategory.DATE_SELECTION,
        clickType = ClickType.ACTION
    )

    enum class ClickCategory(val categoryName: String) {
        CONFIGURATION("Konfiguration"),
        TO_TOP("Nach oben"),
        EXTERNAL_LINK("Externer Link"),
        SHARE("Teilen"),
        NAVIGATION("Navigation"),
        DATE_SELECTION("Datumsauswahl")
    }

    /**
     * NAVIGATION marks ToTop and TeaserChoosing, EXIT marks the two outbound-link clicks, and
     * ACTION marks every other click.
     */
    enum class ClickType {
        ACTION,
        NAVIGATION,
        EXIT
    }
}
