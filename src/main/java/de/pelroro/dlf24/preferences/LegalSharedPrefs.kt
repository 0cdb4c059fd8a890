/*
 * Contract that keeps one nullable LegalInfoItemPrefs per LegalInfoItemTypePrefs key; reads may
 * throw IOException, and writes accept null.
 */
package de.pelroro.dlf24.preferences

import de.pelroro.dlf24.preferences.models.LegalInfoItemPrefs
import de.pelroro.dlf24.preferences.models.LegalInfoItemTypePrefs
import java.io.IOException

interface LegalSharedPrefs {
    @Throws(IOException::class)
    fun getLegalInfo(type: LegalInfoItemTypePrefs): LegalInfoItemPrefs?
    fun setLegalInfo(type: LegalInfoItemTypePrefs, legalInfo: LegalInfoItemPrefs?)
}
