/*
 * Describes a screen view as a set of page attributes plus two fixed source labels shared by every
 * screen. The list screens and the static pages repeat one name across contentType, chapter2,
 * pageName, pageID and contentId, while NewsDetails takes its name and ID from the article.
 * Publication dates are formatted by convertToPublicationDate from the date passed in, and they
 * are null for the imprint and privacy pages.
 */
package de.pelroro.dlf24.entities.tracking

import java.util.Date

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

sealed class TrackedScreen(
    val contentType: String,
    val chapter2: String,
    val pageName: String,
    val pageID: String,
    val pageDate: Date,
    val contentId: String,
    val publicationDate: String? // format yyyyMMdd
) {
    // static values
    val trackingSource = "app: Die Nachrichten"
    val producer = "[Die Nachrichten]"

    class NewsList(
        pageDate: Date,
        currentDate: ZonedDateTime
    ): TrackedScreen(
        contentType = TrackingScreenType.NewsList.LONG_SCREEN_NAME,
        chapter2 = TrackingScreenType.NewsList.LONG_SCREEN_NAME,
        pageName = TrackingScreenType.NewsList.LONG_SCREEN_NAME,
        pageID = TrackingScreenType.NewsList.LONG_SCREEN_NAME,
        pageDate = pageDate,
        contentId = TrackingScreenType.NewsList.LONG_SCREEN_NAME,
        publicationDate = currentDate.convertToPublicationDate()
    ) {
        /**
         * Only NewsList exposes this extra name, and it equals the value already placed in all its
         * other name fields.
         */
        val varScreenName = TrackingScreenType.NewsList.LONG_SCREEN_NAME
    }

    class OldNews(
        pageDate: Date,
        selectedDate: ZonedDateTime
    ): TrackedScreen(
        contentType = TrackingScreenType.OldNews.screenName,
        chapter2 = TrackingScreenType.OldNews.screenName,
        pageName = TrackingScreenType.OldNews.screenName,
        pageID = TrackingScreenType.OldNews.screenName,
        pageDate = pageDate,
        contentId = TrackingScreenType.OldNews.screenName,
        publicationDate = selectedDate.convertToPublicationDate()
    )

    /**
     * pageID and contentId always hold the same value: the article ID, or the page name when that
     * ID is empty.
     */
    class NewsDetails(
        pageName: String,
        pageDate: Date,
        contentId: String,
        articleDate: ZonedDateTime
    ): TrackedScreen(
        contentType = TrackingScreenType.Details.screenName,
        chapter2 = "Nachrichten",
        pageName = pageName,
        pageID = contentId.ifEmpty { pageName }, // falls back to pageName when contentId is empty
        pageDate = pageDate,
        contentId = contentId.ifEmpty { pageName },
        publicationDate = articleDate.convertToPublicationDate()
    ) {
        // Computed once at construction against the current clock, so it does not advance while
        // the object lives; DAYS.between counts whole days only, so an article published 47 hours
        // earlier gives "1".
        val daysSincePublication: String = ChronoUnit.DAYS.between(articleDate, ZonedDateTime.now())
            .toString()
    }

    class Imprint(pageDate: Date): TrackedScreen(
        contentType = TrackingScreenType.Imprint.screenName,
        chapter2 = TrackingScreenType.Imprint.screenName,
        pageName = TrackingScreenType.Imprint.screenName,
        pageID = TrackingScreenType.Imprint.screenName,
        pageDate = pageDate,
        contentId = TrackingScreenType.Imprint.screenName,
        publicationDate = null
    )

    class PrivacyPolicy(pageDate: Date): TrackedScreen(
        contentType = TrackingScreenType.PrivacyPolicy.screenName,
        chapter2 = TrackingScreenType.PrivacyPolicy.screenName,
        pageName = TrackingScreenType.PrivacyPolicy.screenName,
        pageID = TrackingScreenType.PrivacyPolicy.screenName,
        pageDate = pageDate,
        contentId = TrackingScreenType.PrivacyPolicy.screenName,
        publicationDate = null
    )
}
