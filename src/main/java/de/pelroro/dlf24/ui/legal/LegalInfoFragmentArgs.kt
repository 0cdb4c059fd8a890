/*
 * Carries the legal-info screen's single argument, a LegalInfoItem.Type, to and from a Bundle
 * under the key "legalInfoType". toBundle and fromBundle must agree on that key and on the
 * Parcelable-before-Serializable choice, because one reads back what the other writes.
 */
package de.pelroro.dlf24.ui.legal

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.pelroro.dlf24.entities.LegalInfoItem
import java.io.Serializable

data class LegalInfoFragmentArgs(
  val legalInfoType: LegalInfoItem.Type
) : NavArgs {
  /**
   * Each cast is reached only after the isAssignableFrom check for the same interface passes, so
   * it cannot fail at run time. Parcelable wins if the type implements both, and a Java enum type
   * takes the Serializable branch because enums implement Serializable.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LegalInfoFragmentArgs {
      // Setting this app's class loader lets the Bundle rebuild the stored value's class when it
      // is unmarshalled.
      bundle.setClassLoader(LegalInfoFragmentArgs::class.java.classLoader)
      val __legalInfoType : LegalInfoItem.Type?
      if (bundle.containsKey("legalInfoType")) {
        if (Parcelable::class.java.isAssignableFrom(LegalInfoItem.Type::class.java) ||
            Serializable::class.java.isAssignableFrom(LegalInfoItem.Type::class.java)) {
          // A stored value of some other type makes this cast throw ClassCastException.
          __legalInfoType = bundle.get("legalInfoType") as LegalInfoItem.Type?
          if (__legalInfoType == null) {
            throw IllegalArgumentException("Argument \"legalInfoType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(LegalInfoItem.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"legalInfoType\" is missing and does not have an android:defaultValue")
      }
      return LegalInfoFragmentArgs(__legalInfoType)
    }
  }
}
