/*
 * Tags a title and body text with one of two kinds, IMPRINT or PRIVACY.
 */
package de.pelroro.dlf24.entities

data class LegalInfoItem(val type: Type, val title: String, val body: String) {
    enum class Type { IMPRINT, PRIVACY }
}
