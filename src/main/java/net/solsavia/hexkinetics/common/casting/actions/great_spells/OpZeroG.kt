/*
 * Great spell that takes an entity and a positive number, returns a media cost, and enters the
 * entity in a countdown map shared by Spell.cast, tickZeroGEntities and unloadZeroGEntity. Cast
 * calls method_5875(true), each later tick call decrements the counts, and method_5875(false) is
 * called when an entry is dropped or unloaded.
 */
package net.solsavia.hexkinetics.common.casting.actions.great_spells

import at.petrak.hexcasting.api.spell.ParticleSpray
import at.petrak.hexcasting.api.spell.RenderedSpell
import at.petrak.hexcasting.api.spell.SpellAction
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.getEntity
import at.petrak.hexcasting.api.spell.getPositiveDouble
import at.petrak.hexcasting.api.spell.iota.Iota
import net.minecraft.class_1297
import net.minecraft.class_1657
import kotlin.jvm.JvmStatic

object OpZeroG : SpellAction {
    override val argc: Int = 2
    override val isGreat = true

    override fun execute(
        args: List<Iota>,
        ctx: CastingContext
    ): Triple<RenderedSpell, Int, List<ParticleSpray>> {
        val target = args.getEntity(0, argc)
        val time = args.getPositiveDouble(1, argc)

        ctx.assertEntityInRange(target)

        val spell = Spell(target, time)

        // Fractions are truncated before multiplying: time 1.0 costs 10000, and time 2.5 costs
        // (5.0).toInt() * 10000 = 50000.
        val cost = if (time in 0.0..1.0) {
            time.toInt() * 10000
        } else {
            (time * 2).toInt() * 10000
        }

        return Triple(spell, cost, listOf(
            ParticleSpray.burst(
                target.method_19538().method_1031(0.0, target.method_5751() / 2.0, 0.0),
                1.0
            )
        ))
    }

    /**
     * Отключает гравитацию цели на time секунд.
     */
    private data class Spell(val target: class_1297, val time: Double) : RenderedSpell {
        override fun cast(ctx: CastingContext) {
            // Nothing happens when method_5740() is true and the target is untracked; a recast on
            // a tracked target restarts its count, e.g. time 3.7 stores 3 * 20 = 60.
            if (!target.method_5740() || entityTicks.contains(target)) {
                entityTicks[target] = time.toInt() * 20
                target.method_5875(true)

                target.field_6037 = true
            }
        }
    }

    @JvmStatic private val entityTicks = HashMap<class_1297, Int>()

    @JvmStatic
    fun tickZeroGEntities() {
        val it: MutableIterator<Map.Entry<class_1297, Int>> = entityTicks.entries.iterator()
        while (it.hasNext()) {
            val (target, ticksLeft) = it.next()

            // An entry stored as 60 is processed on 60 calls and removed on the 61st, when it
            // reads 0; removing through the iterator keeps the loop valid.
            if (target.method_31481() || ticksLeft <= 0) {
                it.remove()

                target.method_5875(false)

                continue
            }

            // Игрок в полёте на элитрах не получает толчка.
            if (target is class_1657 && target.method_6128()) {
                target.method_38785()

                // Overwriting an existing key leaves the HashMap's structure unchanged, so this is
                // allowed mid-iteration.
                entityTicks[target] = ticksLeft - 1

                continue
            }

            target.method_38785()
            target.method_5762(
                target.method_18798().field_1352 * 0.1,
                target.method_18798().field_1351 * 0.01,
                target.method_18798().field_1350 * 0.1
            )
            target.field_6037 = true

            entityTicks[target] = ticksLeft - 1
        }
    }

    @JvmStatic
    fun unloadZeroGEntity(entity: class_1297) {
        val prev = entityTicks.remove(entity)
        // Entities that were never tracked are left untouched.
        if (prev != null) {
            entity.method_5875(false)
        }
    }
}
