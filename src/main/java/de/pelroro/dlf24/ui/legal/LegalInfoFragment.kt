/*
 * Shows one legal text as HTML with clickable links. The navigation argument legalInfoType picks
 * the text and is handed to the view model as a Koin parameter. onCreateView inflates the binding.
 * onViewCreated then observes the lifecycle with the view model, sets up the version label, and
 * binds the view model's text, error dialog and font multiplier streams to the views.
 */
package de.pelroro.dlf24.ui.legal

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.presentation.legal.LegalInfoViewModel
import de.pelroro.dlf24.ui.common.DialogFactory
import de.pelroro.dlf24.ui.common.rx.binders.setBindings
import de.pelroro.dlf24.ui.common.rx.binders.controls.bindDialog
import de.pelroro.dlf24.ui.common.rx.extensions.bind
import de.pelroro.dlf24.ui.legal.databinding.FragmentLegalInfoBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LegalInfoFragment : Fragment() {

    private val args: LegalInfoFragmentArgs by navArgs()
    val legalInfoViewModel: LegalInfoViewModel by viewModel { parametersOf(args.legalInfoType) }

    private lateinit var binding: FragmentLegalInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLegalInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycle.addObserver(legalInfoViewModel)

        // Must run after onCreateView, because it writes to the inflated binding.
        setupVersionLabel()

        // Everything from the view model its data should be bound in here
        setBindings {
            bind(legalInfoViewModel.legalInfoText) { legalInfoText ->
                with(binding.htmlTextView) {
                    // The head block is stripped first so its contents, such as a title, are not
                    // shown as body text. Flag 0 is the legacy parsing mode.
                    text = HtmlCompat.fromHtml(getWithoutExtraHeader(legalInfoText), 0)
                    // Without this, links in the rendered HTML do not react to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            bindDialog(legalInfoViewModel.dialogControl) { data, dialogControl ->
                when (data) {
                    ErrorType.NETWORK -> DialogFactory.createNoConnectionDialog(context, { dialogControl.dismiss() })
                    ErrorType.UNKNOWN -> DialogFactory.createUnknownErrorDialog(context, dismissClickListener = { dialogControl.dismiss() })
                }
            }

            bind(legalInfoViewModel.fontSizeMultiplier){ multiplier ->
                binding.htmlTextView.setFontSizeMultiplier(multiplier)
                // The multiplier scales both text views, so the version label keeps the same
                // relative size as the legal text.
                binding.versionTextView.setFontSizeMultiplier(multiplier)
            }
        }
    }

    fun getWithoutExtraHeader(htmlText: String): String {
        // The lazy match removes each block from an opening head tag to the nearest closing tag,
        // and [\s\S] also spans newlines. For example,
        // "<head><title>T</title></head><body>x</body>" becomes "<body>x</body>".
        return htmlText.replace("<head.*?>([\\s\\S]*?)</head>".toRegex(), "")
    }

    private fun setupVersionLabel() {
        // Only the imprint makes the label visible. For other types, the visibility set in the
        // layout stays.
        if (args.legalInfoType == LegalInfoItem.Type.IMPRINT) {
            binding.versionTextView.visibility = View.VISIBLE
        }
        // The version text is set for every type, but only when the fragment has a context.
        context?.let { context ->
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            binding.versionTextView.text = context.getString(R.string.app_version_name, versionName)
        }
    }

}
