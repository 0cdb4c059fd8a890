/*
 * Carries the details screen's news id to and from a Bundle under the key "newsId". fromBundle
 * throws IllegalArgumentException when the key is absent or holds null, so a built instance always
 * has a non-null id.
 */
package de.pelroro.dlf24.ui.newsdetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetailsFragmentArgs(
  val newsId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("newsId", this.newsId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DetailsFragmentArgs {
      // Lets the Bundle resolve classes through this app's loader when it unmarshals.
      bundle.setClassLoader(DetailsFragmentArgs::class.java.classLoader)
      val __newsId : String?
      if (bundle.containsKey("newsId")) {
        __newsId = bundle.getString("newsId")
        if (__newsId == null) {
          throw IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue")
      }
      return DetailsFragmentArgs(__newsId)
    }
  }
}
