/*
 * Moves legal texts between the network response, the domain item and the preferences model, with
 * separate mappers for the type enums. The preferences model keeps only the title and body. The
 * type is therefore lost on save and must be supplied again when reading back.
 */
package de.pelroro.dlf24.framework.repositories.utils

import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.network.legal.models.LegalInfoDataResponse
import de.pelroro.dlf24.network.legal.models.LegalInfoTypeResponse
import de.pelroro.dlf24.preferences.models.LegalInfoItemPrefs
import de.pelroro.dlf24.preferences.models.LegalInfoItemTypePrefs

fun LegalInfoDataResponse.transformToLegalInfoItem(): LegalInfoItem =
    LegalInfoItem(
        type = type.transformToLegalInfoItemType(),
        title = this.title,
        body = body
    )

/**
 * Neither when has an else branch, so adding a response or item constant stops compilation until
 * it is mapped here.
 */
fun LegalInfoTypeResponse.transformToLegalInfoItemType(): LegalInfoItem.Type =
    when (this) {
        LegalInfoTypeResponse.IMPRINT -> LegalInfoItem.Type.IMPRINT
        LegalInfoTypeResponse.PRIVACY -> LegalInfoItem.Type.PRIVACY
    }

/**
 * The type is dropped here. Use transformToLegalInfoItemPrefsType to get the matching preferences
 * enum separately.
 */
fun LegalInfoItem.transformToLegalInfoItemPrefs(): LegalInfoItemPrefs =
    LegalInfoItemPrefs(
        title = title,
        body = body
    )

fun LegalInfoItem.Type.transformToLegalInfoItemPrefsType(): LegalInfoItemTypePrefs =
    when (this) {
        LegalInfoItem.Type.IMPRINT -> LegalInfoItemTypePrefs.IMPRINT
        LegalInfoItem.Type.PRIVACY -> LegalInfoItemTypePrefs.PRIVACY
    }

/**
 * The caller must pass the type because the preferences model has no type field.
 */
fun LegalInfoItemPrefs.transformToLegalInfoItem(type: LegalInfoItem.Type): LegalInfoItem =
    LegalInfoItem(
        type = type,
        title = title,
        body = body
    )
