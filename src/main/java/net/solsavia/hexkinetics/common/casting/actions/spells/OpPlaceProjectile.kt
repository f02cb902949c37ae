/*
 * Builds a spell action that reads one vector, checks it is in range, and returns a Spell with a
 * fixed cost and a particle burst at that point. The Spell keeps only the vector. When it is cast,
 * it finds the caster's operative item by item class and compares it against nine specific items.
 * For a match it builds the corresponding entity, moves it to the vector, adds it to the world and
 * then withdraws one item; any other item ends the cast with nothing done.
 */
package net.solsavia.hexkinetics.common.casting.actions.spells

import at.petrak.hexcasting.api.spell.ParticleSpray
import at.petrak.hexcasting.api.spell.RenderedSpell
import at.petrak.hexcasting.api.spell.SpellAction
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.getVec3
import at.petrak.hexcasting.api.spell.iota.Iota

import net.minecraft.class_1667
import net.minecraft.class_1672
import net.minecraft.class_1677
import net.minecraft.class_1679
import net.minecraft.class_1680
import net.minecraft.class_1681
import net.minecraft.class_1684
import net.minecraft.class_1685
import net.minecraft.class_1744
import net.minecraft.class_1771
import net.minecraft.class_1776
import net.minecraft.class_1777
import net.minecraft.class_1778
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1823
import net.minecraft.class_1825
import net.minecraft.class_1833
import net.minecraft.class_1835
import net.minecraft.class_243

/**
 * Holds no state, so execute only validates and prices the action, and every world change happens
 * in Spell.cast.
 */
object OpPlaceProjectile : SpellAction {
    override val argc = 1
    /**
     * Returned as the cost no matter which item, if any, cast later finds.
     */
    private const val COST = 50000

    override fun execute(
        args: List<Iota>,
        ctx: CastingContext
    ): Triple<RenderedSpell, Int, List<ParticleSpray>> {
        // Argument 0 becomes the position that every branch in cast spawns at.
        val vec = args.getVec3(0, argc)

        // Checked here, before the Spell exists, so cast never re-checks the position.
        ctx.assertVecInRange(vec)

        return Triple(
            Spell(vec),
            COST,
            listOf(ParticleSpray.burst(vec, 0.7)),
        )
    }

    /**
     * The item is looked up at cast time, not during execute, so only the vector is captured.
     */
    private data class Spell(val vec: class_243) : RenderedSpell {
        override fun cast(ctx: CastingContext) {
            // Find a held item of one of the accepted item classes
            val operativeSlot: class_1799? = ctx.getOperativeSlot { stack ->
                stack.method_7909() is class_1744 ||
                    stack.method_7909() is class_1776 ||
                    stack.method_7909() is class_1825 ||
                    stack.method_7909() is class_1833 ||
                    stack.method_7909() is class_1823 ||
                    stack.method_7909() is class_1771 ||
                    stack.method_7909() is class_1835 ||
                    stack.method_7909() is class_1777 ||
                    stack.method_7909() is class_1778
            }

            // Null when no held item matches. Then item is null, no branch matches, and the cast
            // returns early.
            val placeeStack = operativeSlot?.method_7972()
            val item = placeeStack?.method_7909()

            // Spawn the entity matching the item at the target position; unknown items do nothing
            if (item == class_1802.field_8107) {
                // Most branches follow this pattern: construct at the vector's three components,
                // call method_7432 with the caster, move the entity to vec with method_33574, then
                // spawn it with method_8649.
                val projectile = class_1667(ctx.world, vec.field_1352, vec.field_1351, vec.field_1350)
                projectile.method_7432(ctx.caster)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8634) {
                // Built from the caster instead of coordinates, so the method_33574 call below is
                // what puts it at the target.
                val projectile = class_1684(ctx.world, ctx.caster)
                projectile.method_7432(ctx.caster)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8236) {
                val projectile = class_1679(ctx.world, vec.field_1352, vec.field_1351, vec.field_1350)
                projectile.method_7432(ctx.caster)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8087) {
                val projectile = class_1667(ctx.world, vec.field_1352, vec.field_1351, vec.field_1350)
                projectile.method_7432(ctx.caster)
                // Only this branch passes placeeStack to the entity through method_7459.
                projectile.method_7459(placeeStack)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8543) {
                val projectile = class_1680(ctx.world, vec.field_1352, vec.field_1351, vec.field_1350)
                projectile.method_7432(ctx.caster)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8803) {
                val projectile = class_1681(ctx.world, vec.field_1352, vec.field_1351, vec.field_1350)
                projectile.method_7432(ctx.caster)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8547) {
                // Also built from the caster, and it receives placeeStack in its constructor.
                val projectile = class_1685(ctx.world, ctx.caster, placeeStack)
                projectile.method_7432(ctx.caster)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8449) {
                // The only branch that does not call method_7432 with the caster.
                val projectile = class_1672(ctx.world, vec.field_1352, vec.field_1351, vec.field_1350)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else if (item == class_1802.field_8814) {
                val projectile = class_1677(ctx.world, vec.field_1352, vec.field_1351, vec.field_1350, 0.0, 0.0, 0.0)
                projectile.method_7432(ctx.caster)
                projectile.method_33574(vec)
                ctx.world.method_8649(projectile)
            } else {
                // Also reached when a held item passes the class filter but equals none of the
                // nine items, so nothing is spawned or withdrawn.
                return
            }

            if (placeeStack != null) {
                // Every path that spawns nothing has already returned, so this runs only after an
                // entity was added, and it asks for exactly one item.
                ctx.withdrawItem(placeeStack, 1, true)
            }
        }
    }
}
