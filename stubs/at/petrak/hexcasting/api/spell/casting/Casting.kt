// Stand-in for Hex Casting 0.10's casting context and harness (the mod that loads this add-on):
// what a player's staff drives when it casts.
package at.petrak.hexcasting.api.spell.casting

import at.petrak.hexcasting.api.PatternRegistry
import at.petrak.hexcasting.api.spell.ConstMediaAction
import at.petrak.hexcasting.api.spell.ParticleSpray
import at.petrak.hexcasting.api.spell.SpellAction
import at.petrak.hexcasting.api.spell.iota.Iota
import at.petrak.hexcasting.api.spell.iota.PatternIota
import at.petrak.hexcasting.api.spell.mishaps.MishapEntityTooFarAway
import at.petrak.hexcasting.api.spell.mishaps.MishapLocationTooFarAway
import at.petrak.hexcasting.api.spell.mishaps.MishapNotEnoughArgs
import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_243
import net.minecraft.class_3222

class CastingContext(val caster: class_3222) {
    val world get() = caster.world

    /**
     * Measures from the caster only; Hex Casting also counts points near its sentinel as in range.
     */
    private fun inRange(v: class_243) = v.method_1019(caster.method_19538().method_1021(-1.0)).method_1033() <= AMBIT

    fun assertEntityInRange(entity: class_1297) {
        if (!inRange(entity.method_19538())) throw MishapEntityTooFarAway(entity)
    }

    fun assertVecInRange(vec: class_243) {
        if (!inRange(vec)) throw MishapLocationTooFarAway(vec)
    }

    fun getOperativeSlot(predicate: (class_1799) -> Boolean): class_1799? = caster.stacks.firstOrNull(predicate)

    /** Takes count items of the stack's item from the caster's stacks; false, taking none, when there are too few. */
    fun withdrawItem(stack: class_1799, count: Int, actuallyRemove: Boolean): Boolean {
        val matching = caster.stacks.filter { it.method_7909() == stack.method_7909() }
        if (matching.sumOf { it.count } < count) return false
        if (actuallyRemove) {
            var left = count
            for (s in matching) {
                val taken = minOf(left, s.count)
                s.count -= taken
                left -= taken
            }
            caster.stacks.removeAll { it.count == 0 }
        }
        return true
    }

    companion object {
        const val AMBIT = 32.0
    }
}

/** Runs the iotas a caster draws: a pattern runs its action, any other iota is pushed. */
class CastingHarness(val ctx: CastingContext) {
    val stack = mutableListOf<Iota>()
    var mediaSpent = 0
    val particles = mutableListOf<ParticleSpray>()

    /** A mishap reaches the caller, with the stack as it was and nothing cast or charged. */
    fun executeIota(iota: Iota) {
        if (iota !is PatternIota) {
            stack.add(iota)
            return
        }
        val action = PatternRegistry.matchPattern(iota.pattern)
        val argc = when (action) {
            is SpellAction -> action.argc
            is ConstMediaAction -> action.argc
            else -> 0
        }
        // Thrown to the caller; Hex Casting's harness catches mishaps and applies their effect.
        if (stack.size < argc) throw MishapNotEnoughArgs(argc, stack.size)
        val args = stack.takeLast(argc)
        val pushed = when (action) {
            is SpellAction -> {
                val (spell, cost, sprays) = action.execute(args, ctx)
                mediaSpent += cost
                particles += sprays
                spell.cast(ctx)
                emptyList()
            }
            is ConstMediaAction -> action.execute(args, ctx)
            else -> emptyList()
        }
        stack.subList(stack.size - argc, stack.size).clear()
        stack += pushed
    }
}
