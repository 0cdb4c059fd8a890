/*
 * Shows one news article picked by the navigation argument, filling its text, optional image,
 * related news list and font scaling from streams that the view model exposes. onCreateView
 * inflates the layout. onViewCreated then registers the view model as a lifecycle observer, wires
 * the scroll-to-top and share buttons, builds the recycler, subscribes the bindings and installs
 * the scroll listener, in that order. The recycler has to be set up before fillParts, because two
 * of the bindings call the lateinit adapter. Tapping a related item reopens this screen with that
 * item's id.
 */
package de.pelroro.dlf24.ui.newsdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import de.pelroro.dlf24.presentation.newsdetails.NewsDetailsViewModel
import de.pelroro.dlf24.ui.common.navigation.AppNavigationActions
import de.pelroro.dlf24.ui.common.rx.binders.setBindings
import de.pelroro.dlf24.ui.common.rx.extensions.bind
import de.pelroro.dlf24.ui.common.utils.DateTimeFormatter
import de.pelroro.dlf24.ui.common.utils.ShareHelper
import de.pelroro.dlf24.ui.common.utils.extensions.clickWithDebounce
import de.pelroro.dlf24.ui.common.utils.extensions.handleUrlClicks
import de.pelroro.dlf24.ui.common.utils.extensions.loadImage
import de.pelroro.dlf24.ui.common.views.DividerOnlyBetweenItemsDecoration
import de.pelroro.dlf24.ui.newsdetails.databinding.FragmentDetailsBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DetailsFragment : Fragment() {

    /**
     * Assigned in onCreateView. Every later use depends on that, since reading a lateinit field
     * before assignment throws.
     */
    private lateinit var binding: FragmentDetailsBinding

    private val args: DetailsFragmentArgs by navArgs()

    /**
     * The nav controller is passed as an injection parameter. The delegate resolves lazily, so
     * findNavController runs on first use, when the fragment is attached.
     */
    private val navigationActions: AppNavigationActions by inject { parametersOf(findNavController()) }

    /**
     * The article id from the navigation arguments is handed to the view model at creation.
     */
    internal val detailsViewModel: NewsDetailsViewModel by viewModel { parametersOf(args.newsId) }

    private lateinit var recyclerAdapter: AdditionalNewsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the view model react to this fragment's lifecycle events.
        lifecycle.addObserver(detailsViewModel)

        binding.scrollToTop.setOnClickListener {
            binding.fragmentDetailsScrollview.scrollTo(0, 0)
            detailsViewModel.toTopClicked()
        }

        binding.shareButton.clickWithDebounce {
            // The share payload is built from the article the subject holds at click time, not
            // from the text currently on screen.
            val article = detailsViewModel.currentArticle.value
            ShareHelper.shareIt(
                requireContext(),
                ShareHelper.ShareItem(article.head, article.title, article.subtitle, article.newsUrl)
            )
            detailsViewModel.shareClicked()
        }
        setupAdditionalNewsRecycler()
        fillParts()
        detectScrolling()
    }

    // Reports when the additional news header comes into view and when the bottom of the content is reached
    private fun detectScrolling() = binding.fragmentDetailsScrollview.setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (binding.additionalNewsHeader.top - (binding.fragmentDetailsScrollview.height + scrollY) <= 0) {
                // Fires once the header's top is at or above the viewport's bottom edge. Example:
                // top 2000, height 800, scrollY 1250 gives -50, so it fires. It keeps firing on
                // every later scroll event while this holds.
                detailsViewModel.articleEnded()
            }
            // Exact equality, so this matches only when the container's bottom lines up with the
            // viewport's bottom. Example: bottom 3000, height 800, scrollY 2200 gives 0.
            if (binding.detailsContainer.bottom - (binding.fragmentDetailsScrollview.height + scrollY) == 0) {
                detailsViewModel.screenEnded()
            }
        }
    )

    private fun fillParts() {
        setBindings {
            bind(detailsViewModel.currentArticle) { news ->
                with(binding) {
                    dateDetailsTextView.text = DateTimeFormatter.getHeaderFormattedDate(news.date)
                    headlineDetailsTextView.text = news.head
                    titleDetailsTextView.text = news.title
                    imageTagTextView.text = news.imageTag
                    // Legacy mode parses the article body HTML. Link taps are then routed to the
                    // view model.
                    htmlDetailsTextView.text = HtmlCompat.fromHtml(news.body, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    htmlDetailsTextView.handleUrlClicks { detailsViewModel.externalLinkClicked(it) }

                    // Image, tag and divider are hidden or shown together. The image URL comes
                    // from the article captured by the outer binding.
                    bind(detailsViewModel.isTextOnly) { isTextOnly ->
                        detailsImage.isGone = isTextOnly
                        imageTagTextView.isGone = isTextOnly
                        divider.isGone = isTextOnly

                        detailsImage.loadImage(news.imageUrl)
                    }
                }
            }

            bind(detailsViewModel.additionalNews) { news -> recyclerAdapter.submitList(news) }

            bind(detailsViewModel.fontSizeMultiplier) { fontSizeMultiplier ->
                with(binding) {
                    dateDetailsTextView.setFontSizeMultiplier(fontSizeMultiplier)
                    headlineDetailsTextView.setFontSizeMultiplier(fontSizeMultiplier)
                    titleDetailsTextView.setFontSizeMultiplier(fontSizeMultiplier)
                    imageTagTextView.setFontSizeMultiplier(fontSizeMultiplier)
                    htmlDetailsTextView.setFontSizeMultiplier(fontSizeMultiplier)
                    additionalNewsHeader.setFontSizeMultiplier(fontSizeMultiplier)
                    scrollToTop.setFontSizeMultiplier(fontSizeMultiplier)

                    // The adapter gets the same multiplier, so list rows scale with the article
                    // text.
                    recyclerAdapter.applyFontSizeMultiplier(fontSizeMultiplier)
                }
            }
        }
    }

    private fun setupAdditionalNewsRecycler() {
        binding.additionalNewsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // An item click navigates to this same details screen with the tapped item's id.
            recyclerAdapter = AdditionalNewsListAdapter({ newsItem ->
                navigationActions.reopenDetailsFragment(newsItem.id)
            })
            adapter = recyclerAdapter
            // If the drawable cannot be loaded, the list is shown with no divider decoration.
            AppCompatResources.getDrawable(requireContext(), R.drawable.divider_small)?.let {
                addItemDecoration(DividerOnlyBetweenItemsDecoration(it))
            }
        }
    }

}
