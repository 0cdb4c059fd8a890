/*
 * Builds the graph-level action to the details screen. Its argument Bundle holds the id under
 * "newsId", the key DetailsFragmentArgs.fromBundle reads.
 */
package de.pelroro.dlf24.ui.newsdetails

import android.os.Bundle
import androidx.navigation.NavDirections

class DetailsGraphDirections private constructor() {
  private data class ActionToDetailsFragment(
    val newsId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_detailsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("newsId", this.newsId)
      return result
    }
  }

  companion object {
    fun actionToDetailsFragment(newsId: String): NavDirections = ActionToDetailsFragment(newsId)
  }
}
