/*
 * Shows a mixed list of news entries and date headers in a RecyclerView, diffing each submitted
 * list by internal id and then by equality. The view type picks one of two bindings when a holder
 * is created. Click listeners set there look up the row's current item and forward it to the
 * constructor callbacks. Each bind reads the adapter's text-only and font-size settings and asks
 * the last-update supplier for a fresh value. Changing either setting rebinds every row, and each
 * newly applied list triggers listWasUpdated.
 */
package de.pelroro.dlf24.ui.newslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.presentation.newslist.NewsListViewModel
import de.pelroro.dlf24.ui.common.utils.extensions.clickWithDebounce
import de.pelroro.dlf24.ui.common.utils.extensions.loadImage
import de.pelroro.dlf24.ui.newslist.databinding.ItemNewsBinding
import de.pelroro.dlf24.ui.newslist.databinding.ItemNewsHeaderBinding

/**
 * openDetails and shareNewsItem receive the news of a tapped row and selectedCategory the tapped
 * header. timeFromLastUpdate is called on every header bind rather than stored.
 */
class NewsListAdapter(
        private val openDetails: (NewsItem) -> Unit,
        private val shareNewsItem: (NewsItem) -> Unit,
        private val selectedCategory: (NewsListViewModel.Item.DateCategory) -> Unit,
        private val listWasUpdated: () -> Unit,
        private val timeFromLastUpdate: () -> Long
) : ListAdapter<NewsListViewModel.Item, NewsListAdapter.NewsItemViewHolder>(ItemCallbackImpl) {

    /**
     * These display settings apply to all rows; the defaults show images at unscaled text size.
     */
    private var isTextOnly: Boolean = false
    private var fontSizeMultiplier: Float = 1f

    /**
     * With no else branch, this when compiles only while News and DateCategory cover every Item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is NewsListViewModel.Item.News -> ITEM_TYPE_NEWS
            is NewsListViewModel.Item.DateCategory -> ITEM_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsItemViewHolder {
        // Any view type other than ITEM_TYPE_HEADER inflates a news row.
        val holder = if (viewType != ITEM_TYPE_HEADER) {
            val binding =
                    ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NewsItemViewHolder(binding).apply {
                // Listeners are set once per holder. The item is looked up at click time, so a
                // rebound holder reports its current item, and the safe cast ignores any other
                // item type or a holder without a position.
                binding.itemNewsContainer.setOnClickListener {
                    (currentList.getOrNull(adapterPosition) as? NewsListViewModel.Item.News)?.let { newsItem ->
                        openDetails(newsItem.news)
                    }
                }
                binding.shareButton.clickWithDebounce {
                    (currentList.getOrNull(adapterPosition) as? NewsListViewModel.Item.News)?.let { newsItem ->
                        shareNewsItem(newsItem.news)
                    }
                }
            }
        } else {
            val binding = ItemNewsHeaderBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false
            )
            NewsItemViewHolder(binding).apply {
                binding.rootContainerItemHeader.setOnClickListener {
                    (currentList.getOrNull(adapterPosition) as? NewsListViewModel.Item.DateCategory)?.let { dateCategory ->
                        selectedCategory(dateCategory)
                    }
                }
            }
        }

        return holder
    }

    /**
     * Dispatch goes by the holder's binding class. The casts rely on getItemViewType having given
     * this position a holder of the matching layout.
     */
    override fun onBindViewHolder(holder: NewsItemViewHolder, position: Int) {
        when (holder.binding) {
            is ItemNewsBinding -> {
                bindNewsItem(
                        holder.binding,
                        (getItem(position) as NewsListViewModel.Item.News).news
                )
            }
            is ItemNewsHeaderBinding -> {
                bindHeaderItem(
                        holder.binding,
                        getItem(position) as NewsListViewModel.Item.DateCategory
                )
            }
        }
    }

    private fun bindHeaderItem(
            binding: ItemNewsHeaderBinding,
            item: NewsListViewModel.Item.DateCategory
    ) {
        // The age is read at bind time, so a header shows a new age only when it is rebound.
        binding.update(item.date, timeFromLastUpdate(), item.isSelected)
        binding.titleItemHeaderTextView.setFontSizeMultiplier(fontSizeMultiplier)
        binding.timeItemHeaderTextView.setFontSizeMultiplier(fontSizeMultiplier)
    }

    private fun bindNewsItem(binding: ItemNewsBinding, newsItem: NewsItem) {
        binding.headlineItemTextView.text = newsItem.head
        binding.headlineItemTextView.setFontSizeMultiplier(fontSizeMultiplier)

        binding.titleItemTextView.text = newsItem.title
        binding.titleItemTextView.setFontSizeMultiplier(fontSizeMultiplier)

        // In text-only mode the image and divider are hidden, yet loadImage still runs with the
        // item's URL.
        binding.newsImage.visibility = if (isTextOnly) View.GONE else View.VISIBLE
        binding.newsImage.loadImage(newsItem.imageUrl)
        binding.divider.visibility = if (isTextOnly) View.GONE else View.VISIBLE
    }

    /**
     * Runs after a submitted list has become current, so listWasUpdated sees the new contents.
     */
    override fun onCurrentListChanged(previousList: MutableList<NewsListViewModel.Item>, currentList: MutableList<NewsListViewModel.Item>) {
        super.onCurrentListChanged(previousList, currentList)
        listWasUpdated()
    }

    /**
     * notifyDataSetChanged rebinds every row without diffing, so visible rows pick up the new
     * multiplier.
     */
    fun applyFontSizeMultiplier(fontSizeMultiplier:  Float) {
        this.fontSizeMultiplier = fontSizeMultiplier
        notifyDataSetChanged()
    }

    fun applyTextMode(isTextOnly: Boolean) {
        this.isTextOnly = isTextOnly
        notifyDataSetChanged()
    }

    /**
     * One holder class serves both layouts; the concrete binding type is what tells them apart.
     */
    class NewsItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    object ItemCallbackImpl : DiffUtil.ItemCallback<NewsListViewModel.Item>() {
        /**
         * Rows with the same internalId are treated as one entry, so DiffUtil can move or update
         * them instead of removing and inserting them.
         */
        override fun areItemsTheSame(
                oldItem: NewsListViewModel.Item,
                newItem: NewsListViewModel.Item
        ) = oldItem.internalId == newItem.internalId

        /**
         * Full equality decides whether a matched row is rebound. For example, a header whose
         * isSelected goes from false to true is rebound, and its arrow switches from the expand
         * icon to the collapse icon.
         */
        override fun areContentsTheSame(
                oldItem: NewsListViewModel.Item,
                newItem: NewsListViewModel.Item
        ) = oldItem == newItem
    }
}

/**
 * Of these codes, only ITEM_TYPE_HEADER is tested when creating holders.
 */
private const val ITEM_TYPE_NEWS = 0
private const val ITEM_TYPE_HEADER = 1
