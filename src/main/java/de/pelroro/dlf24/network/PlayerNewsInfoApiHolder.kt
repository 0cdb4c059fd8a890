/*
 * Carries the player news info API as an Observable built per base URL.
 */
package de.pelroro.dlf24.network

import de.pelroro.dlf24.network.player.PlayerNewsInfoRestApi
import io.reactivex.Observable

class PlayerNewsInfoApiHolder(val playerNewsInfoRestApi: Observable<PlayerNewsInfoRestApi>)
