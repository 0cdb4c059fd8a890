/*
 * Carries the player stream info API as an Observable built per base URL.
 */
package de.pelroro.dlf24.network

import de.pelroro.dlf24.network.player.PlayerStreamInfoRestApi
import io.reactivex.Observable

class PlayerStreamInfoApiHolder(val playerStreamInfoRestApi: Observable<PlayerStreamInfoRestApi>)
