/*
 * Turns a target entity to face a chosen direction. execute reads the entity and a direction
 * vector, checks range, and returns a deferred Spell, a cost, and a particle burst one block in
 * front of where the target is looking. Spell fixes its look point when built, and cast only
 * applies it.
 */
package net.solsavia.hexkinetics.common.casting.actions.spells

import at.petrak.hexcasting.api.spell.ParticleSpray
import at.petrak.hexcasting.api.spell.RenderedSpell
import at.petrak.hexcasting.api.spell.SpellAction
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.getEntity
import at.petrak.hexcasting.api.spell.getVec3
import at.petrak.hexcasting.api.spell.iota.Iota
import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_2183
import net.minecraft.class_243

object OpRotateSpell : SpellAction {
    override val argc = 2

    override fun execute(
        args: List<Iota>,
        ctx: CastingContext
    ): Triple<RenderedSpell, Int, List<ParticleSpray>> {
        val target: class_1297 = args.getEntity(0, argc)
        val rotation: class_243 = args.getVec3(1, argc)
        val position = target.method_19538()

        // Range is checked before any spell or cost is produced, so an out-of-range target stops
        // the cast here.
        ctx.assertEntityInRange(target)

        val dvec = target.method_5720().method_1021(1.0)

        // Turning a player other than the caster costs 50000; any other entity, the caster
        // included, costs 1250.
        return Triple(
            Spell(target, rotation),
            if (target is class_1657 && target != ctx.caster) 50000 else 1250,
            listOf(ParticleSpray.burst(position.method_1019(dvec), 1.9, 100))
        )
    }

    private data class Spell(val target: class_1297, val rotation: class_243) : RenderedSpell {
        /**
         * One unit from the target along the normalized direction, computed at construction, so
         * the point is fixed even if the target moves before cast.
         */
        val targetLookAt = target.method_19538().method_1019(rotation.method_1029())
        val anchor = class_2183.class_2184.field_9853

        override fun cast(ctx: CastingContext) {
            target.method_5702(anchor, targetLookAt)
        }
    }
}
