// Stand-in for Fabric API's events: listeners register, and the host fires the invoker.
package net.fabricmc.fabric.api.event

class Event<T>(private val join: (List<T>) -> T) {
    private val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }

    fun invoker(): T = join(listeners)
}
