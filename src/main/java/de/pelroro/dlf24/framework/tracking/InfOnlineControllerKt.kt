/*
 * Offer identifier passed when the InfOnline session is first initialized.
 */
package de.pelroro.dlf24.framework.tracking

internal const val IOL_OFFER_IDENTIFIER = "IOL_OFFER_ID_PLACEHOLDER"
