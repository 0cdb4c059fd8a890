/*
 * Distinguishes the two kinds of legal info: imprint and privacy.
 */
package de.pelroro.dlf24.preferences.models

enum class LegalInfoItemTypePrefs {
    IMPRINT, PRIVACY;
}
