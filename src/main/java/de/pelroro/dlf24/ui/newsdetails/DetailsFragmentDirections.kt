/*
 * Offers two ways into the details screen: a reopen action with its own action id, built here, and
 * the graph-wide action, delegated to DetailsGraphDirections. Both put the id under "newsId".
 */
package de.pelroro.dlf24.ui.newsdetails

import android.os.Bundle
import androidx.navigation.NavDirections

class DetailsFragmentDirections private constructor() {
  private data class ActionReopenDetailsFragment(
    val newsId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_reopen_detailsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("newsId", this.newsId)
      return result
    }
  }

  companion object {
    fun actionReopenDetailsFragment(newsId: String): NavDirections =
        ActionReopenDetailsFragment(newsId)

    fun actionToDetailsFragment(newsId: String): NavDirections =
        DetailsGraphDirections.actionToDetailsFragment(newsId)
  }
}
