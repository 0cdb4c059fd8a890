/*
 * Exposes the graph-wide action to the legal-info screen from this screen's directions, delegating
 * to LegalInfoGraphDirections so both build the same action.
 */
package de.pelroro.dlf24.ui.legal

import androidx.navigation.NavDirections
import de.pelroro.dlf24.entities.LegalInfoItem

class LegalInfoFragmentDirections private constructor() {
  companion object {
    fun actionAnyToLegalInfoFragment(legalInfoType: LegalInfoItem.Type): NavDirections =
        LegalInfoGraphDirections.actionAnyToLegalInfoFragment(legalInfoType)
  }
}
