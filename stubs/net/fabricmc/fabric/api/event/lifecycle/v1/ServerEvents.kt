// Stand-in for Fabric API's server lifecycle events, fired by the host.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_1297
import net.minecraft.class_3218
import net.minecraft.server.MinecraftServer

/**
 * Fabric API also has start-of-tick and world-tick events, which are absent here.
 */
object ServerTickEvents {
    @JvmField
    val END_SERVER_TICK = Event<EndTick> { listeners -> EndTick { server -> listeners.forEach { it.onEndTick(server) } } }

    fun interface EndTick {
        fun onEndTick(server: MinecraftServer)
    }
}

object ServerEntityEvents {
    @JvmField
    val ENTITY_UNLOAD = Event<Unload> { listeners -> Unload { e, world -> listeners.forEach { it.onUnload(e, world) } } }

    fun interface Unload {
        fun onUnload(entity: class_1297, world: class_3218)
    }
}
