// Stand-in for Hex Casting 0.10's action API (the mod that loads this add-on).
package at.petrak.hexcasting.api.spell

import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.iota.Iota
import net.minecraft.class_243

interface Action {
    val isGreat: Boolean get() = false
}

/** Takes argc iotas; its spell is cast, and its cost charged, by the harness. */
interface SpellAction : Action {
    val argc: Int
    fun execute(args: List<Iota>, ctx: CastingContext): Triple<RenderedSpell, Int, List<ParticleSpray>>
}

/** Takes argc iotas and gives back the iotas to push. */
interface ConstMediaAction : Action {
    val argc: Int
    fun execute(args: List<Iota>, ctx: CastingContext): List<Iota>
}

fun interface RenderedSpell {
    fun cast(ctx: CastingContext)
}

data class ParticleSpray(val pos: class_243, val size: Double, val count: Int) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun burst(pos: class_243, size: Double, count: Int = 20) = ParticleSpray(pos, size, count)
    }
}
