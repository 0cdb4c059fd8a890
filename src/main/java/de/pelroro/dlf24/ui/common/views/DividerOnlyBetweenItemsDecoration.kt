package de.pelroro.dlf24.ui.common.views

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

private const val DEFAULT_TYPE = 0

/**
 * Draws the divider below an item only when the next item is of the same default type, so there is
 * none after the last item nor next to items of other types (e.g. date headers).
 */
class DividerOnlyBetweenItemsDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDividerBelow(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDividerBelow(parent, parent.getChildAdapterPosition(child))) {
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
                divider.draw(canvas)
            }
        }
    }

    private fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean {
        val adapter = parent.adapter ?: return false
        return position != RecyclerView.NO_POSITION && position < adapter.itemCount - 1 &&
                adapter.getItemViewType(position) == DEFAULT_TYPE && adapter.getItemViewType(position + 1) == DEFAULT_TYPE
    }
}
