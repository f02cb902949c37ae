/*
 * A two-entity spell that exchanges the values each entity reports through method_18798. execute
 * checks that both targets are in range and returns a Spell holding them, a cost of 10000 and a
 * midpoint particle burst; nothing moves until cast is called on that Spell.
 */
package net.solsavia.hexkinetics.common.casting.actions.spells

import at.petrak.hexcasting.api.spell.getEntity
import at.petrak.hexcasting.api.spell.ParticleSpray
import at.petrak.hexcasting.api.spell.RenderedSpell
import at.petrak.hexcasting.api.spell.SpellAction
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.iota.Iota

import net.minecraft.class_1297

object OpMomentumSwap: SpellAction {

    override val argc = 2
    private const val COST: Int = 10000

    override fun execute(
        args: List<Iota>,
        ctx: CastingContext,
    ): Triple<RenderedSpell, Int, List<ParticleSpray>> {
        val target1 = args.getEntity(0, argc)
        val target2 = args.getEntity(1, argc)

        // The burst is placed midway between the two targets, for example (10,64,0) and
        // (4,64,2) give (7,64,1).
        val particlePos = target1.method_19538().method_1019(target2.method_19538()).method_1021(0.5)

        // Both range checks run before the Spell is built, so an out-of-range target ends execute
        // without returning one.
        ctx.assertEntityInRange(target1)
        ctx.assertEntityInRange(target2)

        return Triple(
            Spell(target1, target2),
            COST,
            listOf(ParticleSpray.burst(particlePos, 2.0, 100))
        )
    }

    private fun swapEntityMotion(e1: class_1297, e2: class_1297) {
        // Both values are read before either write, so each entity receives the other's old value
        // rather than its own back.
        val e1m = e1.method_18798()
        val e2m = e2.method_18798()
        //e1 gets e2's
        e1.method_18799(e2m)
        e1.field_6037 = true
        //e2 gets e1's
        e2.method_18799(e1m)
        e2.field_6037 = true
    }

    private data class Spell(val target: class_1297, val target2: class_1297) : RenderedSpell {
        override fun cast(ctx: CastingContext) {
            swapEntityMotion(target, target2)
        }
    }
}
