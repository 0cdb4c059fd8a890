/*
 * Wraps a serialized publish relay like Action; fire delivers only to subscribers present at that
 * moment.
 */
package de.pelroro.dlf24.entities

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class Command<T : Any> {
  val relay: Relay<T> = PublishRelay.create<T>().toSerialized()

  fun fire(data: T) = relay.accept(data)
}

fun Command<Unit>.fire() = relay.accept(Unit)
