// Example host: plays the Fabric loader and a Minecraft server just enough to start the mod from
// fabric.mod.json and cast each of its seven actions once, by its registered pattern, through the harness.
package host

import at.petrak.hexcasting.api.PatternRegistry
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.casting.CastingHarness
import at.petrak.hexcasting.api.spell.iota.DoubleIota
import at.petrak.hexcasting.api.spell.iota.EntityIota
import at.petrak.hexcasting.api.spell.iota.Iota
import at.petrak.hexcasting.api.spell.iota.ListIota
import at.petrak.hexcasting.api.spell.iota.PatternIota
import at.petrak.hexcasting.api.spell.iota.Vec3Iota
import at.petrak.hexcasting.api.spell.mishaps.Mishap
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/** Creates the `main` entrypoint that fabric.mod.json names and initialises it, as the loader does. */
fun startMod() {
    val json = ModInitializer::class.java.classLoader.getResource("fabric.mod.json")!!.readText()
    // Only the first plain string in the main array is started, whereas the Fabric loader starts
    // every main entry, including object entries with an adapter.
    val main = Regex(""""main"\s*:\s*\[\s*"([^"]+)"""").find(json)!!.groupValues[1]
    (Class.forName(main).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()
}

/** Draws the pattern registered under hexkinetics:[name] after pushing [args]. */
fun CastingHarness.cast(name: String, vararg args: Iota) {
    args.forEach(::executeIota)
    executeIota(PatternIota(PatternRegistry.lookupPattern(class_2960("hexkinetics", name))))
}

fun main() {
    startMod()
    val world = class_3218()
    val server = MinecraftServer(world)
    val caster = class_3222(world).apply { stacks += class_1799(class_1802.field_8107, 3) }
    val a = class_1309(world).apply { method_33574(class_243(4.0, 64.0, 2.0)); method_18799(class_243(0.5, 0.0, 0.0)) }
    val b = class_1297(world).apply { method_33574(class_243(-3.0, 65.0, 1.0)); method_18799(class_243(0.0, 0.2, -0.4)) }
    caster.method_33574(class_243(0.0, 64.0, 0.0))
    val harness = CastingHarness(CastingContext(caster))

    fun run(name: String, vararg args: Iota, show: () -> String) {
        val spent = harness.mediaSpent
        try {
            harness.cast(name, *args)
            println("$name: ${show()}; media spent ${harness.mediaSpent - spent}")
        } catch (m: Mishap) {
            println("$name: mishap: ${m.message}")
        }
        harness.stack.clear()
    }

    val vec = { x: Double, y: Double, z: Double -> Vec3Iota(class_243(x, y, z)) }
    run("get_vectors_by", vec(0.0, 64.0, 0.0), DoubleIota(1.0)) { "pushed ${harness.stack}" }
    run("get_vectors_from", ListIota(listOf(vec(0.0, 64.0, 0.0), vec(3.0, 64.0, 0.0), vec(3.0, 66.0, 0.0)))) { "pushed ${harness.stack}" }
    run("momentum_swap", EntityIota(a), EntityIota(b)) {
        "velocities ${a.method_18798()} and ${b.method_18798()}, particles at ${harness.particles.last().pos}"
    }
    run("place_projectile", vec(2.0, 65.0, 2.0)) {
        val spawned = world.entities.last()
        "spawned ${spawned::class.simpleName} at ${spawned.method_19538()}, arrows left ${caster.stacks.sumOf { it.count }}"
    }
    run("rotate", EntityIota(a), vec(0.0, 0.0, -5.0)) { "facing ${a.method_5720()}" }
    run("rotate_two", EntityIota(b), vec(0.0, 3.0, 0.0)) { "velocity ${b.method_18798()}" }
    run("zero_g", EntityIota(b), DoubleIota(1.0)) { "no gravity ${b.method_5740()}" }

    var tick = 0
    // The Minecraft server fires END_SERVER_TICK itself every tick, but here the loop fires it by
    // hand until b has gravity again.
    while (b.method_5740()) {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server)
        if (++tick % 5 == 0 || !b.method_5740()) println("tick $tick: no gravity ${b.method_5740()}, velocity ${b.method_18798()}")
    }
    // The server fires ENTITY_UNLOAD itself when an entity leaves a world, but here it is called
    // directly.
    ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(b, world)
    println("unloaded: no gravity ${b.method_5740()}")
}
