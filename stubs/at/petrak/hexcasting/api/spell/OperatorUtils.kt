// Stand-in for Hex Casting 0.10's argument readers (the mod that loads this add-on).
@file:JvmName("OperatorUtils")

package at.petrak.hexcasting.api.spell

import at.petrak.hexcasting.api.spell.iota.DoubleIota
import at.petrak.hexcasting.api.spell.iota.EntityIota
import at.petrak.hexcasting.api.spell.iota.Iota
import at.petrak.hexcasting.api.spell.iota.Vec3Iota
import at.petrak.hexcasting.api.spell.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.spell.mishaps.MishapNotEnoughArgs
import net.minecraft.class_1297
import net.minecraft.class_243

/** The iota at idx, when it is a T that passes [ok]; else the mishap that a cast meets. */
private inline fun <reified T : Iota> List<Iota>.read(idx: Int, argc: Int, name: String, ok: (T) -> Boolean = { true }): T {
    val x = getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, size) }
    if (x is T && ok(x)) return x
    throw MishapInvalidIota.ofType(x, if (argc == 0) idx else argc - (idx + 1), name)
}

fun List<Iota>.getEntity(idx: Int, argc: Int = 0): class_1297 = read<EntityIota>(idx, argc, "entity").entity

fun List<Iota>.getVec3(idx: Int, argc: Int = 0): class_243 = read<Vec3Iota>(idx, argc, "vector").vec3

fun List<Iota>.getDouble(idx: Int, argc: Int = 0): Double = read<DoubleIota>(idx, argc, "double").double

fun List<Iota>.getPositiveDouble(idx: Int, argc: Int = 0): Double =
    read<DoubleIota>(idx, argc, "double.positive") { it.double >= 0.0 }.double
