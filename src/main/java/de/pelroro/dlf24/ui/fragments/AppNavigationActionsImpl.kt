/*
 * Carries out the app's navigation actions by passing generated direction objects to the held
 * NavController. Callers pass only a news id or a legal info type. Each call navigates right away.
 */
package de.pelroro.dlf24.ui.fragments

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.ui.common.navigation.AppNavigationActions
import de.pelroro.dlf24.ui.legal.LegalInfoFragmentDirections
import de.pelroro.dlf24.ui.newsdetails.DetailsFragmentDirections

class AppNavigationActionsImpl(private val navController: NavController) : AppNavigationActions {

    override fun fromNewsListFragmentToDetailsFragment(newsId: String) {
        navController.navigate(DetailsFragmentDirections.actionToDetailsFragment(newsId))
    }

    /**
     * Uses a separate action from the list-to-details one, so the details screen can be opened
     * again with another news id.
     */
    override fun reopenDetailsFragment(newsId: String) {
        navController.navigate(DetailsFragmentDirections.actionReopenDetailsFragment(newsId))
    }

    override fun showLegalInfoFragment(legalInfoType: LegalInfoItem.Type) {
        navController.navigate(LegalInfoFragmentDirections.actionAnyToLegalInfoFragment(legalInfoType))
    }
}
