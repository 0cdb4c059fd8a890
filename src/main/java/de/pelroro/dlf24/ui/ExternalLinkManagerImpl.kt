/*
 * Opens links as web pages, tagged with the name of the screen the user is on. init must run first
 * so the latest name from the current-screen stream is stored. Until then, the menu screen name is
 * used.
 */
package de.pelroro.dlf24.ui

import android.content.Context

import de.pelroro.dlf24.R
import de.pelroro.dlf24.entities.tracking.TrackingScreenType
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.presentation.common.extensions.openWebPage

class ExternalLinkManagerImpl(private val currentScreenManager: CurrentScreenManager,
                              private val context: Context) : ExternalLinkManager {
    private var currentScreenName: String? = null

    override fun init() {
        currentScreenManager.currentScreenObservable.subscribe { currentScreenName = it }
    }

    override fun clickedOnLink(url: String) {
        var linkUrl = url

        // An empty or whitespace-only url opens the website address from the string resources
        // instead.
        if (linkUrl.isBlank()) {
            linkUrl = context.getString(R.string.drawer_menu_website_address)
        }

        context.openWebPage(linkUrl, currentScreenName ?: TrackingScreenType.Menu.screenName)
    }
}
