package de.pelroro.dlf24.entities

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

/**
 * A value that can be read at any time and observed through its relay, which replays the current
 * value to each new subscriber. A null initial value means the state starts empty.
 */
class State<T : Any>(initial: T? = null) {
  private val behavior: BehaviorRelay<T> =
    if (initial == null) BehaviorRelay.create() else BehaviorRelay.createDefault(initial)

  /**
   * Serialized so set may be called from any thread.
   */
  val relay: Relay<T> = behavior.toSerialized()

  /** The current value; throws while the state is empty. */
  val value: T get() = behavior.value ?: throw IllegalStateException("State has no value yet")

  val valueOrNull: T? get() = behavior.value

  fun hasValue(): Boolean = behavior.hasValue()

  fun set(value: T) = relay.accept(value)
}
