/*
 * Redirects an entity's current motion along a chosen direction, keeping roughly its speed.
 * execute checks the target and direction and returns a Spell with a fixed cost and a particle
 * burst in front of the target. The motion changes only when cast runs, which normalizes the
 * direction and passes it to rotateEntityMotion.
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
import net.minecraft.class_243

object OpRotateTwoSpell : SpellAction {
    override val argc = 2

    private const val COST = 7500

    override fun execute(
        args: List<Iota>,
        ctx: CastingContext
    ): Triple<RenderedSpell, Int, List<ParticleSpray>> {

        val target: class_1297 = args.getEntity(0, argc)
        val rotation: class_243 = args.getVec3(1, argc)
        val position = target.method_19538()

        ctx.assertEntityInRange(target)

        val dvec = target.method_5720().method_1021(1.0)

        return Triple(
            Spell(target, rotation),
            COST,
            listOf(ParticleSpray.burst(position.method_1019(dvec), 1.9, 100))
        )
    }

    private fun rotateEntityMotion(entity: class_1297, rotation: class_243, ctx: CastingContext) {
        // uses the magnitude of the entity's current motion multiplied by the rotation factors on each coordinate
        val motion = entity.method_18798().method_1033() - 0.01
        val rotatedMotionX = motion * rotation.field_1352
        val rotatedMotionY = motion * rotation.field_1351
        val rotatedMotionZ = motion * rotation.field_1350

        entity.method_5750(rotatedMotionX, rotatedMotionY, rotatedMotionZ)
        // Marks the velocity as changed so the new motion is sent to clients.
        entity.field_6037 = true
    }


    private data class Spell(val target: class_1297, val rotation: class_243) : RenderedSpell {
        override fun cast(ctx: CastingContext) {
            // A zero direction normalizes to zero, which leaves the target with no motion.
            val rotationNormalized = rotation.method_1029()
            rotateEntityMotion(target, rotationNormalized, ctx)
        }
    }

}
