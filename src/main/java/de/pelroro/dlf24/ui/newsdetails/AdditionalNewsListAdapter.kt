/*
 * Shows further news items as text rows, each with the item's head styled apart from its title,
 * and passes a tapped row's item to openDetails. ItemCallbackImpl diffs each submitted list, and
 * applyFontSizeMultiplier rebinds all rows with a new text scale.
 */
package de.pelroro.dlf24.ui.newsdetails

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.ui.newsdetails.databinding.ItemAdditionalNewsBinding

class AdditionalNewsListAdapter(
  private val openDetails: (NewsItem) -> Unit
) : ListAdapter<NewsItem, AdditionalNewsListAdapter.NewsItemViewHolder>(AdditionalNewsListAdapter.ItemCallbackImpl) {

  /**
   * Scale applied to the head span and passed to the text view; 1 means unscaled.
   */
  private var fontSizeMultiplier = 1f

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsItemViewHolder {
    val binding = ItemAdditionalNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    val viewHolder = NewsItemViewHolder(binding)
    viewHolder.binding.additionalItemTextView.setOnClickListener {
      // The position is read when the row is clicked, not when it is bound, so rows that have
      // moved since binding still open their current item; a row without a position opens nothing.
      currentList.getOrNull(viewHolder.adapterPosition)?.let(openDetails)
    }
    return viewHolder
  }

  override fun onBindViewHolder(holder: NewsItemViewHolder, position: Int) {
    val textView = holder.binding.additionalItemTextView
    val news = getItem(position)
    // The spans cover only 0 until head.length. For head "Politik" and title "Wahl", the text
    // "Politik Wahl" styles characters 0 to 6 and leaves the space and the title plain.
    val titleText = SpannableString("${news.head} ${news.title}").apply {
      setSpan(TextAppearanceSpan(textView.context, R.style.TextAppearance_App_Overline_Additional), 0, news.head.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      setSpan(RelativeSizeSpan(fontSizeMultiplier), 0, news.head.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = titleText
    textView.setFontSizeMultiplier(fontSizeMultiplier)
  }

  fun applyFontSizeMultiplier(fontSizeMultiplier: Float) {
    this.fontSizeMultiplier = fontSizeMultiplier
    // The items did not change, so a diff would find nothing to update. A full refresh rebinds
    // every visible row with the new scale.
    notifyDataSetChanged()
  }

  class NewsItemViewHolder(val binding: ItemAdditionalNewsBinding) : RecyclerView.ViewHolder(binding.root)

  object ItemCallbackImpl : DiffUtil.ItemCallback<NewsItem>() {
    /**
     * A matching id marks the same story, so an edited item is updated in place instead of being
     * removed and inserted.
     */
    override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean {
      return oldItem == newItem
    }
  }
}
