package de.pelroro.dlf24

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Actions of the app graph that every screen may use.
 */
class AppNavigataionDirections private constructor() {
    companion object {
        fun actionAnyToLegalInfoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_any_to_legalInfoFragment)
    }
}
