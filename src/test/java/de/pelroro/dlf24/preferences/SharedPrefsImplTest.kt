/*
 * Checks that an older stored "fontsize" string is turned into a FontSizeType multiplier when
 * read; each loop step overwrites that key and builds a new SharedPrefsImpl to read it.
 */
package de.pelroro.dlf24.preferences

import android.content.Context
import androidx.core.content.edit
import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.entities.FontSizeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SharedPrefsImplTest : AppTest() {

    @Test
    fun legacyFontSizeIsMappedWhileNoNewSizeIsStored() {
        val context = RuntimeEnvironment.getApplication()
        val legacy = listOf("1.0", "1.3", "1.6", "2").map { value ->
            context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit { putString("fontsize", value) }
            SharedPrefsImpl(context).fontSizeMultiplier
        }

        // "1.0", "1.3" and "1.6" map to small, medium and big, while "2" falls back to medium.
        assertEquals(listOf(FontSizeType.SMALL, FontSizeType.MEDIUM, FontSizeType.BIG, FontSizeType.MEDIUM).map { it.value }, legacy)
    }
}
