/*
 * Builds the navigation action that opens the legal-info screen from anywhere in its graph. The
 * companion factory wraps the chosen type in a private action object. The navigation controller
 * reads that object's action id and argument Bundle when it navigates.
 */
package de.pelroro.dlf24.ui.legal

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.pelroro.dlf24.entities.LegalInfoItem
import java.io.Serializable

class LegalInfoGraphDirections private constructor() {
  private data class ActionAnyToLegalInfoFragment(
    val legalInfoType: LegalInfoItem.Type
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_any_to_legalInfoFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Writes under the same key, and in the same Parcelable-before-Serializable order, that
      // LegalInfoFragmentArgs.fromBundle reads back.
      if (Parcelable::class.java.isAssignableFrom(LegalInfoItem.Type::class.java)) {
        result.putParcelable("legalInfoType", this.legalInfoType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LegalInfoItem.Type::class.java)) {
        result.putSerializable("legalInfoType", this.legalInfoType as Serializable)
      } else {
        throw UnsupportedOperationException(LegalInfoItem.Type::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionAnyToLegalInfoFragment(legalInfoType: LegalInfoItem.Type): NavDirections =
        ActionAnyToLegalInfoFragment(legalInfoType)
  }
}
