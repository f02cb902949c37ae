/*
 * Returns, as one list iota, every point at an integer offset from the given position whose
 * distance lies between radius - 1 and radius, forming a hollow spherical shell.
 */
package net.solsavia.hexkinetics.common.casting.actions.math

import at.petrak.hexcasting.api.spell.ConstMediaAction
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.getPositiveDouble
import at.petrak.hexcasting.api.spell.getVec3
import at.petrak.hexcasting.api.spell.iota.Iota
import at.petrak.hexcasting.api.spell.iota.ListIota
import at.petrak.hexcasting.api.spell.iota.Vec3Iota
import net.minecraft.class_243

object OpGetVectorsBy : ConstMediaAction {
    override val argc: Int = 2

    override fun execute(
        args: List<Iota>,
        ctx: CastingContext
    ): List<Iota> {
        val pos = args.getVec3(0, argc)
        val radius = args.getPositiveDouble(1, argc)

        val blockPositions = getBlockPositionsSphere(pos, radius)

        val result = blockPositions.map { Vec3Iota(it) }
        return listOf(ListIota(result))
    }

    fun getBlockPositionsSphere(pos: class_243, radius: Double): List<class_243> {
        val spherePositions = mutableListOf<class_243>()

        val radiusInt = radius.toInt()
        val innerRadius = radius - 1

        // Offsets are added to pos unrounded, so a fractional pos gives fractional points; the
        // order is x, then y, then z, each ascending.
        for (x in -radiusInt..radiusInt) {
            for (y in -radiusInt..radiusInt) {
                for (z in -radiusInt..radiusInt) {
                    val distance = x * x + y * y + z * z
                    // Radius 2 keeps squared distances 1 to 4 (32 points); radius 1 keeps the
                    // centre and its six neighbours; radius 0.5 keeps nothing, since 0 < 0.25.
                    if (distance <= radius * radius && distance >= innerRadius * innerRadius) {
                        spherePositions.add(pos.method_1031(x.toDouble(), y.toDouble(), z.toDouble()))
                    }
                }
            }
        }

        return spherePositions
    }
}
