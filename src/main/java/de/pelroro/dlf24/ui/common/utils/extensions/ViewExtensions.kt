/*
 * Wraps click and swipe-refresh listeners with a time-based debounce, and rewrites a TextView's
 * URL spans so taps call back instead of opening links. Each listener keeps its own last-fire time
 * on the elapsed-realtime clock.
 */
package de.pelroro.dlf24.ui.common.utils.extensions

import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

fun View.clickWithDebounce(debounceTime: Long = 500L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // Clicks within debounceTime of the last accepted one, 500 ms by default, are dropped
            // without updating lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

            lastClickTime = SystemClock.elapsedRealtime()
            action()
        }
    })
}

fun SwipeRefreshLayout.refreshWithDebounce(debounceTime: Long = 60_000L, action: () -> Unit) {
    this.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
        private var lastRefreshTime: Long = 0

        override fun onRefresh() {
            if (SystemClock.elapsedRealtime() - lastRefreshTime < debounceTime) {
                // The swipe has already started the spinner, so a refresh skipped within 60 s of
                // the last accepted one must stop it here.
                isRefreshing = false
                return
            }

            lastRefreshTime = SystemClock.elapsedRealtime()
            action()
        }

    })
}

fun TextView.handleUrlClicks(onClicked: (url: String) -> Unit) {
    // valueOf reuses text when it already is a SpannableStringBuilder and otherwise copies it into
    // a new one.
    val strBuilder = SpannableStringBuilder.valueOf(text)
    strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
        .forEach { urlSpan ->
            strBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    onClicked(urlSpan.url)
                }
            }, strBuilder.getSpanStart(urlSpan), strBuilder.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Removing the URLSpan stops its default click from opening the link as well as
            // calling onClicked.
            strBuilder.removeSpan(urlSpan)
        }

    text = strBuilder
    // LinkMovementMethod routes taps on the text to the ClickableSpan.onClick set above.
    movementMethod = LinkMovementMethod.getInstance()

}
