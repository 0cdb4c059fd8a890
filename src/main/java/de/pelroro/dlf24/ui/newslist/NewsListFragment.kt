/*
 * Connects a RecyclerView of news items and date categories to NewsListViewModel, and sends user
 * actions (opening a teaser, sharing, picking a date, pull-to-refresh) back to the view model.
 * Inside setBindings, each view-model stream updates the adapter or a view as values arrive. A
 * pinned date header above the list is shown or hidden on every scroll. The same scroll callback
 * also reports when the last row of the list or of the expanded day becomes visible.
 */
package de.pelroro.dlf24.ui.newslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.presentation.newslist.NewsListViewModel
import de.pelroro.dlf24.ui.common.navigation.AppNavigationActions
import de.pelroro.dlf24.ui.common.rx.binders.controls.bindDialog
import de.pelroro.dlf24.ui.common.rx.binders.setBindings
import de.pelroro.dlf24.ui.common.rx.extensions.bind
import de.pelroro.dlf24.ui.common.utils.DateTimeFormatter
import de.pelroro.dlf24.ui.common.utils.ShareHelper
import de.pelroro.dlf24.ui.common.utils.extensions.refreshWithDebounce
import de.pelroro.dlf24.ui.common.views.DividerOnlyBetweenItemsDecoration
import de.pelroro.dlf24.ui.common.DialogFactory
import de.pelroro.dlf24.ui.newslist.databinding.FragmentNewsListBinding
import de.pelroro.dlf24.ui.newslist.databinding.ItemNewsHeaderBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment for showing of news list.
 */
class NewsListFragment : Fragment() {

    internal val viewModel by viewModel<NewsListViewModel>()

    /**
     * Resolved lazily with the nav controller as a parameter, so findNavController runs only on
     * first use, when a teaser is opened from a view already in the navigation graph.
     */
    private val navigationActions by  inject<AppNavigationActions>() {
        parametersOf(findNavController())
    }

    /**
     * Assigned in onCreateView; every later method reads it, and reading it before inflation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNewsListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays on until the first itemsResult emission or an error dialog turns it
        // off.
        binding.newsSwipeRefreshLayout.isRefreshing = true

        // The view model receives this fragment's lifecycle events from here on.
        lifecycle.addObserver(viewModel)

        binding.newsRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)

            // Runs after inflation because prepareHeader reads binding for the header's click
            // listener and visibility.
            prepareHeader(this)
        }

        // Shared by the refresh callback and currentListWasUpdated, so only a list update after a
        // manual pull-to-refresh scrolls back to the top.
        var forceUpdate = false

        binding.newsSwipeRefreshLayout.refreshWithDebounce {
            viewModel.refreshList()
            forceUpdate = true
        }

        val openDetails = fun(item: NewsItem) {
            viewModel.teaserClicked(item.title)
            navigationActions.fromNewsListFragmentToDetailsFragment(item.id)
        }

        val shareNewsItem = fun(item: NewsItem) {
            viewModel.shareClicked()
            ShareHelper.shareIt(
                requireContext(),
                ShareHelper.ShareItem(item.head, item.title, item.subtitle, item.newsUrl)
            )
        }

        val selectedCategory = fun(dateCategory: NewsListViewModel.Item.DateCategory) {
            viewModel.selectedCategory(dateCategory)
            viewModel.dateClicked(DateTimeFormatter.getHeaderFormattedDate(dateCategory.date), dateCategory.date)
        }

        // The adapter calls this after a list update; the flag is cleared after one scroll, so
        // later background updates keep the reader's position.
        val currentListWasUpdated = {
            if (forceUpdate) {
                binding.newsRecyclerView.layoutManager?.scrollToPosition(0)
                forceUpdate = false
            }
        }

        // Reads the current value on every call, so the adapter always sees the latest age rather
        // than the value at setup time.
        val timeFromLastUpdate = {
            viewModel.minutesFromLastUpdate.value.toLong()
        }

        val adapter = NewsListAdapter(openDetails, shareNewsItem, selectedCategory, currentListWasUpdated, timeFromLastUpdate)
        binding.newsRecyclerView.adapter = adapter

        // Either drawable may fail to load; the decoration is then null and the text-only binding
        // skips it.
        val smallDividerDecoration = AppCompatResources
            .getDrawable(requireContext(), R.drawable.divider_small)
            ?.let { DividerOnlyBetweenItemsDecoration(it) }
        val bigDividerDecoration = AppCompatResources
            .getDrawable(requireContext(), R.drawable.divider_big)
            ?.let { DividerOnlyBetweenItemsDecoration(it) }

        setBindings {
            bind(viewModel.itemsResult) { items ->
                adapter.submitList(items)
                // The first list (or any later one) ends the refresh spinner started in
                // onViewCreated or by a pull.
                binding.newsSwipeRefreshLayout.isRefreshing = false
            }
            bind(viewModel.selectedItem) {
                updateHeader(binding.rootContainerItemHeader)
            }
            bind(viewModel.fontSizeMultiplier) {
                adapter.applyFontSizeMultiplier(it)

                with(binding.rootContainerItemHeader) {
                    titleItemHeaderTextView.setFontSizeMultiplier(it)
                    timeItemHeaderTextView.setFontSizeMultiplier(it)
                }
                binding.newsAlertTextView.setFontSizeMultiplier(it)
                binding.titleAlertTextView.setFontSizeMultiplier(it)
            }
            bind(viewModel.alertNews) {
                if (it.isNotBlank()) {
                    binding.newsAlertContainer.visibility = View.VISIBLE
                    binding.newsAlertTextView.setText(
                        it
                    )
                } else {
                    binding.newsAlertContainer.visibility = View.GONE
                }
            }
            // Text-only mode swaps the big divider for the small one and back, and the adapter
            // switches its row layout to match.
            bind(viewModel.isTextOnly) {
                binding.newsRecyclerView.apply {
                    if (it) {
                        bigDividerDecoration?.apply { removeItemDecoration(this) }
                        smallDividerDecoration?.apply { addItemDecoration(this) }
                    } else {
                        smallDividerDecoration?.apply { removeItemDecoration(this) }
                        bigDividerDecoration?.apply { addItemDecoration(this) }
                    }
                }
                adapter.applyTextMode(it)
            }
            bind(viewModel.minutesFromLastUpdate) {
                updateHeader(binding.rootContainerItemHeader)
            }
            // Stops the spinner and shows a dialog for the error type; both buttons dismiss
            // through the dialog control.
            bindDialog(viewModel.errorDialogControl) { data, dc ->
                binding.newsSwipeRefreshLayout.isRefreshing = false
                when (data.errorType) {
                    ErrorType.NETWORK -> DialogFactory.createNoConnectionDialog(context) {
                        dc.dismiss()
                    }
                    ErrorType.UNKNOWN -> DialogFactory.createUnknownErrorDialog(context) {
                        dc.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Clicking the pinned header clears the date selection by passing null.
     */
    private fun prepareHeader(recyclerView: RecyclerView) {
        binding.rootContainerItemHeader.root.setOnClickListener {
            viewModel.selectedCategory(null)
        }

        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A non-linear layout manager yields NO_POSITION (-1), for which getOrNull returns
                // null.
                val firstItem = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstVisibleItemPosition()
                    ?: RecyclerView.NO_POSITION

                val item = viewModel.itemsResult.value.getOrNull(firstItem)

                val firstDate = when (item) {
                    is NewsListViewModel.Item.News -> item.news.date
                    is NewsListViewModel.Item.DateCategory -> item.date
                    null -> null
                }

                val selectedDate = when (val selection = viewModel.selectedItem.value) {
                    NewsListViewModel.SelectedItem.UnknownSelection,
                    NewsListViewModel.SelectedItem.NoneSelected -> null
                    is NewsListViewModel.SelectedItem.DateSelected -> selection.date
                }

                // The header shows only when the top row's date equals the selected date; with no
                // row on top and no date selected, both are null and it also shows.
                binding.rootContainerItemHeader.root.visibility = if (firstDate == selectedDate) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                detectScrollEnding()
            }
        })
    }

    /**
     * expandedDayIndex is -1 when the expanded date is not an Item or not in the list. The News
     * count covers the whole list, not just one day. Example: [CategoryA, News, News, CategoryB]
     * with A expanded gives index 0 and count 2. A last visible row at 2 then calls dayEnded, and
     * a last visible row at 3 calls screenEnded unless no date is selected.
     */
    private fun detectScrollEnding() {
        val expandedDayIndex = viewModel.itemsResult.value
            .indexOf(viewModel.expandedDate.value as? NewsListViewModel.Item)
        val lastVisibleItem = (binding.newsRecyclerView.layoutManager as? LinearLayoutManager)
            ?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val adapterItemCount = viewModel.itemsResult.value.size
        val itemCountForExpandedDayWithoutCategory = viewModel.itemsResult.value
            .filterIsInstance<NewsListViewModel.Item.News>().size

        when (viewModel.itemsResult.value.getOrNull(lastVisibleItem)) {
            is NewsListViewModel.Item.News -> {
                when (lastVisibleItem) {
                    // The branches are tried in order, so when the last list row is also the end
                    // of the expanded day, only screenEnded fires.
                    adapterItemCount - 1 -> {
                        viewModel.screenEnded()
                    }
                    expandedDayIndex + itemCountForExpandedDayWithoutCategory -> {
                        viewModel.dayEnded()
                    }
                }
            }
            is NewsListViewModel.Item.DateCategory -> when {
                // With no date selected, a category row at the bottom signals nothing.
                viewModel.selectedItem.value == NewsListViewModel.SelectedItem.NoneSelected -> Unit
                lastVisibleItem == adapterItemCount - 1 -> viewModel.screenEnded()
            }
            null -> Unit
        }
    }

    /**
     * Called from the selectedItem and minutesFromLastUpdate bindings. The parameter shadows the
     * fragment's binding field, and only a DateSelected selection marks the header as selected.
     */
    internal fun updateHeader(binding: ItemNewsHeaderBinding) {
        val selectedDate = (viewModel.selectedItem.value as? NewsListViewModel.SelectedItem.DateSelected)?.date
        // Shows the selected date with the minutes since the last update.
        binding.update(selectedDate, viewModel.minutesFromLastUpdate.value.toLong(), isSelected = selectedDate != null)
    }
}
