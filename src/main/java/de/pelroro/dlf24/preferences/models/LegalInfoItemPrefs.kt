/*
 * Pairs one legal text's title with its body, both plain strings.
 */
package de.pelroro.dlf24.preferences.models

data class LegalInfoItemPrefs(val title: String, val body: String)
