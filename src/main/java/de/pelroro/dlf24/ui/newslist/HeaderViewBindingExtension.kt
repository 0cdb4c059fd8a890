/*
 * Fills a news-list date header row from a date, a last-update age and a selection flag. A date
 * whose day of year matches today's shows the "today" title and the time container and hides the
 * arrow; any other date shows a formatted date and the arrow. A negative age hides the age text.
 * The arrow icon follows isSelected whether the arrow is shown or not.
 */
package de.pelroro.dlf24.ui.newslist

import android.view.View
import de.pelroro.dlf24.ui.common.utils.DateTimeFormatter
import de.pelroro.dlf24.ui.newslist.databinding.ItemNewsHeaderBinding
import org.threeten.bp.ZonedDateTime

fun ItemNewsHeaderBinding.update(
        date: ZonedDateTime?,
        timeFromLastUpdate: Long,
        isSelected: Boolean
) {
    // A null date leaves the title and the visibility of the time container and arrow as they were
    // last bound.
    date?.let {
        if (it.dayOfYear == ZonedDateTime.now().dayOfYear) {
            timeContainerItemHeader.visibility = View.VISIBLE
            arrowImageView.visibility = View.GONE
            titleItemHeaderTextView.text = root.context.getString(R.string.newslist_today)
        } else {
            timeContainerItemHeader.visibility = View.GONE
            arrowImageView.visibility = View.VISIBLE
            titleItemHeaderTextView.text = DateTimeFormatter.getHeaderFormattedDate(it)
        }
    }

    // Zero counts as known, so an age of 0 is shown as "0" in the formatted string.
    if (timeFromLastUpdate >= 0) {
        timeItemHeaderTextView.visibility = View.VISIBLE
        timeItemHeaderTextView.text = root.context.getString(R.string.newslist_last_updated_ios, timeFromLastUpdate.toString())
    } else {
        timeItemHeaderTextView.visibility = View.GONE
    }

    arrowImageView.setImageResource(if (isSelected) R.drawable.ic_collapse else R.drawable.ic_expand)
}
