/*
 * Takes a list of vectors and returns, as one list iota, points stepped along each segment between
 * consecutive vectors; getListVec3 validates and unpacks the argument, then findVectorsBetween
 * walks the pairs in order.
 */
package net.solsavia.hexkinetics.common.casting.actions.math

import at.petrak.hexcasting.api.spell.ConstMediaAction
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.iota.Iota
import at.petrak.hexcasting.api.spell.iota.ListIota
import at.petrak.hexcasting.api.spell.iota.Vec3Iota
import at.petrak.hexcasting.api.spell.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.spell.mishaps.MishapNotEnoughArgs
import net.minecraft.class_243
import kotlin.math.abs

object OpGetVectorsFrom : ConstMediaAction {
    override val argc = 1

    override fun execute(
        args: List<Iota>,
        ctx: CastingContext
    ): List<Iota> {
        val poss = args.getListVec3(0, argc)

        val result = findVectorsBetween(poss).map { Vec3Iota(it) }

        return listOf(ListIota(result))
    }

    private fun List<Iota>.getListVec3(idx: Int, argc: Int = 0): List<class_243> {
        // A missing argument raises MishapNotEnoughArgs; a non-list, or any non-vector element,
        // raises MishapInvalidIota naming the whole list.
        val x = this.getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, this.size) }
        val out = mutableListOf<class_243>()
        if (x is ListIota) {
            for (v in x.list) {
                if (v is Vec3Iota) {
                    out.add(v.vec3)
                } else {
                    throw MishapInvalidIota.ofType(x, if (argc == 0) idx else argc - (idx + 1), "veclist")
                }
            }
            return out
        }
        throw MishapInvalidIota.ofType(x, if (argc == 0) idx else argc - (idx + 1), "veclist")
    }

    private fun findVectorsBetween(vectors: List<class_243>): List<class_243> {
        val result = mutableListOf<class_243>()

        // With zero or one vector the range is empty, so the result is empty.
        for (i in 0 until vectors.size - 1) {
            val start = vectors[i]
            val end = vectors[i + 1]

            val dx = end.field_1352 - start.field_1352
            val dy = end.field_1351 - start.field_1351
            val dz = end.field_1350 - start.field_1350

            // Each step moves at most 1 per axis: (0,0,0) to (3,1,0) yields (0,0,0), (1,1/3,0),
            // (2,2/3,0); segment ends are excluded, so the last vector never appears.
            val numSteps = maxOf(abs(dx), abs(dy), abs(dz))
            // Counts under 1 truncate to 0, so near or identical pairs add nothing and never
            // divide.
            for (step in 0 until numSteps.toInt()) {
                val intermediateX = start.field_1352 + (dx / numSteps) * step
                val intermediateY = start.field_1351 + (dy / numSteps) * step
                val intermediateZ = start.field_1350 + (dz / numSteps) * step

                result.add(class_243(intermediateX, intermediateY, intermediateZ))
            }
        }

        return result
    }
}
