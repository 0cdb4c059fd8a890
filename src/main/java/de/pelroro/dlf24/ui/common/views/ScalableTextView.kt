/*
 * Text view that reads the pixel text size from its android:textAppearance style once, during
 * inflation, and keeps it as a base size. Each later multiplier call sets the size from that base,
 * so repeated calls do not compound.
 */
package de.pelroro.dlf24.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import de.pelroro.dlf24.ui.common.R

/**
 * TextView that has a function to set font_size_multiplier.
 */
class ScalableTextView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0
) : AppCompatTextView(ctx, attrs, defStyle) {

    // Base text size in pixels taken from the text appearance
    private var currentTextSize: Int = 0

    init {
        val array = ctx.obtainStyledAttributes(
                attrs,
                R.styleable.ScalableTextView,
                defStyle,
                defStyleRes
        )

        val textAppearance = array.getResourceId(R.styleable.ScalableTextView_android_textAppearance, 0)
        if (textAppearance != 0) {
            val textAppearanceArray = context.obtainStyledAttributes(
                    textAppearance,
                    R.styleable.TextAppearance
            )

            // Only a textSize actually present in the appearance sets the base. Otherwise it stays
            // 0, and any multiplier then gives a 0 px size.
            if (textAppearanceArray.hasValue(R.styleable.TextAppearance_android_textSize)) {
                currentTextSize = textAppearanceArray.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, 0)
            }

            textAppearanceArray.recycle()
        }

        array.recycle()
    }

    fun setFontSizeMultiplier(multiplier: Float) {
        calculateTextSize(multiplier)
    }

    private fun calculateTextSize(fontMultiplier: Float) {
        // Pixel units avoid density scaling a second time. For example, a base of 42 px with
        // multiplier 1.5 gives 63 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize * fontMultiplier)
    }
}
