/*
 * Alert item with an epoch-second timestamp that expires after a fixed visibility window.
 */
package de.pelroro.dlf24.entities

private const val ALERT_VISIBILITY_SECONDS = 1800

data class AlertNewsItem(val id: String,
        val timestamp: Long,
        val content: String) {
  /**
   * Example: at 10000 seconds, a timestamp of 8200 is outdated, since 8200 <= 10000 - 1800.
   */
  fun isOutdated(): Boolean {
    val currentTime = System.currentTimeMillis().div(1000)
    return timestamp <= currentTime.minus(ALERT_VISIBILITY_SECONDS)
  }
}
