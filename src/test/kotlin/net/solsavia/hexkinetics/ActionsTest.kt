/*
 * Casts each of the seven actions through the harness by its registered pattern, then checks what
 * it pushes, changes, spends and sprays, and which mishap it meets. Each test has a fresh world,
 * harness and caster standing at (0, 0, 0), so range is measured from the origin. Zero-G time
 * passes only when a test fires the end-of-tick event by hand.
 */
package net.solsavia.hexkinetics

import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.casting.CastingHarness
import at.petrak.hexcasting.api.spell.iota.DoubleIota
import at.petrak.hexcasting.api.spell.iota.EntityIota
import at.petrak.hexcasting.api.spell.iota.ListIota
import at.petrak.hexcasting.api.spell.iota.Vec3Iota
import at.petrak.hexcasting.api.spell.mishaps.MishapEntityTooFarAway
import at.petrak.hexcasting.api.spell.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.spell.mishaps.MishapLocationTooFarAway
import host.cast
import host.startMod
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Each cast goes as a player's does: the mod started from fabric.mod.json, its registered pattern, the harness. */
class ActionsTest {
    /**
     * JUnit makes a new instance for each test, so these start fresh every time.
     */
    private val world = class_3218()
    private val caster = class_3222(world)
    private val harness = CastingHarness(CastingContext(caster))

    private fun vec(x: Double, y: Double, z: Double) = class_243(x, y, z)
    private fun entity(pos: class_243 = vec(2.0, 0.0, 0.0), velocity: class_243 = vec(0.0, 0.0, 0.0)) =
        class_1297(world).apply { method_33574(pos); method_18799(velocity) }
    private fun pushed() = (harness.stack.single() as ListIota).list.map { (it as Vec3Iota).vec3 }
    private fun tick() = ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(MinecraftServer(world))
    /**
     * Passes when the length of expected minus actual is within 1e-9, since the results carry
     * rounding.
     */
    private fun assertVec(expected: class_243, actual: class_243) =
        assertEquals(0.0, expected.method_1019(actual.method_1021(-1.0)).method_1033(), 1e-9, "$actual")

    companion object {
        // Runs once for the class, because starting the mod again would register the same ids
        // twice.
        init { startMod() }
    }

    @Test
    fun sphere() {
        harness.cast("get_vectors_by", Vec3Iota(vec(0.0, 64.0, 0.0)), DoubleIota(1.0))
        // Radius 1 gives the centre and its six axis neighbours, while a diagonal such as (1, 65,
        // 0) is √2 away and left out.
        assertEquals(
            setOf(vec(0.0, 64.0, 0.0), vec(1.0, 64.0, 0.0), vec(-1.0, 64.0, 0.0), vec(0.0, 65.0, 0.0),
                vec(0.0, 63.0, 0.0), vec(0.0, 64.0, 1.0), vec(0.0, 64.0, -1.0)),
            pushed().toSet()
        )
        assertThrows<MishapInvalidIota> { harness.cast("get_vectors_by", Vec3Iota(vec(0.0, 0.0, 0.0)), DoubleIota(-1.0)) }
    }

    @Test
    fun line() {
        // The walk takes unit steps from the first vector to the second, giving three points, and
        // the third vector adds nothing.
        harness.cast("get_vectors_from", ListIota(listOf(Vec3Iota(vec(0.0, 0.0, 0.0)), Vec3Iota(vec(2.0, 0.0, 0.0)), Vec3Iota(vec(2.0, 0.0, -1.0)))))
        assertEquals(listOf(vec(0.0, 0.0, 0.0), vec(1.0, 0.0, 0.0), vec(2.0, 0.0, 0.0)), pushed())
        harness.stack.clear()
        assertThrows<MishapInvalidIota> { harness.cast("get_vectors_from", ListIota(listOf(Vec3Iota(vec(0.0, 0.0, 0.0)), DoubleIota(1.0)))) }
        // A mishap leaves the pushed argument on the stack, so it is cleared before the next cast.
        harness.stack.clear()
        assertThrows<MishapInvalidIota> { harness.cast("get_vectors_from", Vec3Iota(vec(0.0, 0.0, 0.0))) }
    }

    @Test
    fun momentumSwap() {
        val a = entity(vec(10.0, 0.0, 0.0), vec(1.0, 0.0, 0.0))
        val b = entity(vec(4.0, 0.0, 2.0), vec(0.0, 2.0, 0.0))
        harness.cast("momentum_swap", EntityIota(a), EntityIota(b))
        assertEquals(vec(0.0, 2.0, 0.0), a.method_18798())
        assertEquals(vec(1.0, 0.0, 0.0), b.method_18798())
        assertEquals(10000, harness.mediaSpent)
        // One spray sits midway between the two entities: ((10 + 4) / 2, 0, (0 + 2) / 2) = (7, 0,
        // 1).
        assertEquals(vec(7.0, 0.0, 1.0), harness.particles.single().pos)

        val far = entity(vec(40.0, 0.0, 0.0), vec(0.0, 0.0, 3.0))
        // At 40 the entity is past the ambit of 32, so nothing swaps and nothing more is charged.
        assertThrows<MishapEntityTooFarAway> { harness.cast("momentum_swap", EntityIota(a), EntityIota(far)) }
        assertEquals(vec(0.0, 2.0, 0.0), a.method_18798())
        assertEquals(vec(0.0, 0.0, 3.0), far.method_18798())
        assertEquals(10000, harness.mediaSpent)
    }

    @Test
    fun placeProjectileArrow() {
        caster.stacks += class_1799(class_1802.field_8107, 3)
        harness.cast("place_projectile", Vec3Iota(vec(3.0, 1.0, 2.0)))
        val arrow = world.entities.single() as class_1667
        assertEquals(vec(3.0, 1.0, 2.0), arrow.method_19538())
        assertSame(caster, arrow.owner)
        assertEquals(2, caster.stacks.single().count)
        assertEquals(50000, harness.mediaSpent)
    }

    @Test
    fun placeProjectileFromItsItem() {
        caster.stacks += class_1799(class_1802.field_8087, 1)
        harness.cast("place_projectile", Vec3Iota(vec(3.0, 1.0, 2.0)))
        assertSame(class_1802.field_8087, (world.entities.single() as class_1667).stack!!.method_7909())
        assertTrue(caster.stacks.isEmpty())

        // The pearl starts at its owner, here (0, 5, 0), so ending at (3, 1, 2) shows that the
        // spell moves it.
        caster.method_33574(vec(0.0, 5.0, 0.0))
        caster.stacks += class_1799(class_1802.field_8634, 1)
        harness.cast("place_projectile", Vec3Iota(vec(3.0, 1.0, 2.0)))
        assertEquals(vec(3.0, 1.0, 2.0), (world.entities.last() as class_1684).method_19538())
    }

    @Test
    fun placeProjectileWithoutAcceptedItemOrInRange() {
        caster.stacks += class_1799(class_1792(), 1)
        // With no accepted item, nothing spawns and nothing is used, yet 50000 is charged, because
        // the harness charges before casting.
        harness.cast("place_projectile", Vec3Iota(vec(3.0, 1.0, 2.0)))
        assertTrue(world.entities.isEmpty())
        assertEquals(1, caster.stacks.single().count)
        assertEquals(50000, harness.mediaSpent)

        caster.stacks.add(0, class_1799(class_1802.field_8107, 1))
        // (0, 40, 0) is 40 from the caster, which is over 32.
        assertThrows<MishapLocationTooFarAway> { harness.cast("place_projectile", Vec3Iota(vec(0.0, 40.0, 0.0))) }
        assertTrue(world.entities.isEmpty())
        assertEquals(50000, harness.mediaSpent)
    }

    @Test
    fun rotate() {
        val target = entity()
        // The vector is a direction from the entity. At (2, 0, 0) it faces (0, 0, -1), not (-2, 0,
        // -5)/√29 as aiming at that point would give.
        harness.cast("rotate", EntityIota(target), Vec3Iota(vec(0.0, 0.0, -5.0)))
        assertVec(vec(0.0, 0.0, -1.0), target.method_5720())
        assertEquals(1250, harness.mediaSpent)

        // A player as target costs 50000 instead of 1250.
        harness.cast("rotate", EntityIota(class_3222(world)), Vec3Iota(vec(1.0, 0.0, 0.0)))
        assertEquals(1250 + 50000, harness.mediaSpent)
    }

    @Test
    fun redirect() {
        val target = entity(velocity = vec(0.3, 0.0, 0.4))
        harness.cast("rotate_two", EntityIota(target), Vec3Iota(vec(0.0, 3.0, 0.0)))
        // Speed |(0.3, 0, 0.4)| = 0.5 becomes 0.49 along +y.
        assertVec(vec(0.0, 0.49, 0.0), target.method_18798())
        assertTrue(target.field_6037)
    }

    @Test
    fun zeroGCostAndDuration() {
        val target = entity(velocity = vec(0.2, 0.5, -0.4)).apply { fallDistance = 3f }
        harness.cast("zero_g", EntityIota(target), DoubleIota(1.0))
        assertTrue(target.method_5740())
        assertEquals(10000, harness.mediaSpent)
        tick()
        // One tick turns (0.2, 0.5, -0.4) into (0.22, 0.505, -0.44) and clears the fall distance
        // of 3.
        assertVec(vec(0.22, 0.505, -0.44), target.method_18798())
        assertEquals(0f, target.fallDistance)
        // Ticks 2 to 20 keep gravity off and the 21st restores it, so duration 1.0 lasts 20 ticks.
        repeat(19) { tick() }
        assertTrue(target.method_5740())
        tick()
        assertFalse(target.method_5740())

        harness.cast("zero_g", EntityIota(entity()), DoubleIota(2.5))
        // Duration 2.5 costs 50000.
        assertEquals(10000 + 50000, harness.mediaSpent)
    }

    @Test
    fun zeroGGlidingAndUnload() {
        val glider = class_3222(world).apply { fallFlying = true; method_18799(vec(1.0, 0.0, 0.0)) }
        harness.cast("zero_g", EntityIota(glider), DoubleIota(5.0))
        tick()
        // A gliding player's velocity is left alone.
        assertEquals(vec(1.0, 0.0, 0.0), glider.method_18798())
        assertTrue(glider.method_5740())

        // Unloading restores gravity at once, without waiting for a tick.
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(glider, world)
        assertFalse(glider.method_5740())
    }
}
