/*
 * Declares the screen changes callers can request: news list to details, reopening details by news
 * id, and legal info.
 */
package de.pelroro.dlf24.ui.common.navigation

import de.pelroro.dlf24.entities.LegalInfoItem

interface AppNavigationActions {
    fun fromNewsListFragmentToDetailsFragment(newsId: String)
    fun reopenDetailsFragment(newsId: String)
    fun showLegalInfoFragment(legalInfoType: LegalInfoItem.Type)
}
