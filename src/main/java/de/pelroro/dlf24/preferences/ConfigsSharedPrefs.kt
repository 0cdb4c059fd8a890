/*
 * Exposes a single read-write, nullable ConfigItemPrefs value for implementations to persist.
 */
package de.pelroro.dlf24.preferences

import de.pelroro.dlf24.preferences.models.ConfigItemPrefs

interface ConfigsSharedPrefs {
    var config: ConfigItemPrefs?
}
