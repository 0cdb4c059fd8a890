/*
 * Builds navigation directions from the news list: an action-only route to the details screen, and
 * the app-wide legal info action passed through.
 */
package de.pelroro.dlf24.ui.newslist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.pelroro.dlf24.AppNavigataionDirections
import de.pelroro.dlf24.R

/**
 * The constructor is private, so only the companion functions are used.
 */
class NewsListFragmentDirections private constructor() {
    companion object {
        fun actionToDetailsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_detailsFragment)

        fun actionAnyToLegalInfoFragment(): NavDirections =
                AppNavigataionDirections.actionAnyToLegalInfoFragment()
    }


}
