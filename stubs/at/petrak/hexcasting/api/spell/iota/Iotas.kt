// Stand-in for Hex Casting 0.10's iotas (the mod that loads this add-on): the values on a cast's stack.
package at.petrak.hexcasting.api.spell.iota

import at.petrak.hexcasting.api.spell.math.HexPattern
import net.minecraft.class_1297
import net.minecraft.class_243

sealed interface Iota

data class ListIota(val list: List<Iota>) : Iota

data class Vec3Iota(val vec3: class_243) : Iota

data class EntityIota(val entity: class_1297) : Iota

data class DoubleIota(val double: Double) : Iota

data class PatternIota(val pattern: HexPattern) : Iota
