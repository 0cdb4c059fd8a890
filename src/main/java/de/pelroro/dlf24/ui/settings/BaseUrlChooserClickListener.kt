/*
 * Handles a click by opening the endpoint chooser dialog, with the text field prefilled from the
 * view model's current base URL. Confirming a custom entry sends only non-blank text and also
 * writes it to the fragment's subtitle. The other two choices send the fixed test or production
 * value. The same input binding is reused on every click, so it is detached from any earlier
 * dialog before it becomes this one's view.
 */
package de.pelroro.dlf24.ui.settings

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import de.pelroro.dlf24.entities.BaseUrl
import de.pelroro.dlf24.ui.common.DialogFactory
import de.pelroro.dlf24.ui.common.databinding.EnterFieldBinding

internal class BaseUrlChooserClickListener(private val container: ConstraintLayout,
                                           private val fragment: SettingsFragment,
                                           private val enterFieldBinding: EnterFieldBinding) : View.OnClickListener {

    override fun onClick(v: View?) {

        enterFieldBinding.customUrlEditText.setText(fragment.viewModel.preferredBaseUrlState.value)

        with(DialogFactory.createChooseEndpointDialog(
                container.context,
                {
                    // The field is read when the callback runs, not when the dialog is built, so
                    // the text the user typed in the dialog is what gets sent.
                    enterFieldBinding.customUrlEditText.text.toString().let { url ->
                        if (url.isNotBlank()) {
                            fragment.viewModel.preferredBaseUrlClickAction.fire(url)
                            fragment.binding.subtitleBaseUrlChooserTextView.text = url
                        }
                    }
                },
                { fragment.viewModel.preferredBaseUrlClickAction.fire(BaseUrl.TEST.value) },
                { fragment.viewModel.preferredBaseUrlClickAction.fire(BaseUrl.PROD.value) }
        )) {
            // The input view may still be attached to a previously shown dialog.
            enterFieldBinding.root.parent?.run { (this as ViewGroup).removeView(enterFieldBinding.root) }
            setView(enterFieldBinding.root)
            show()
        }
    }
}
