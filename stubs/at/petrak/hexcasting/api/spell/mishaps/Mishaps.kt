// Stand-in for Hex Casting 0.10's mishaps (the mod that loads this add-on): what stops a cast.
package at.petrak.hexcasting.api.spell.mishaps

import at.petrak.hexcasting.api.spell.iota.Iota
import net.minecraft.class_1297
import net.minecraft.class_243

abstract class Mishap(message: String) : Throwable(message)

class MishapNotEnoughArgs(val expected: Int, val got: Int) : Mishap("expected $expected iotas, got $got")

class MishapInvalidIota(val perpetrator: Iota, val reverseIdx: Int, val expected: String) :
    Mishap("expected $expected at $reverseIdx from the top, got $perpetrator") {
    companion object {
        /**
         * Hex Casting makes a translated key from name, but this stub keeps the name itself as
         * expected.
         */
        @JvmStatic
        fun ofType(perpetrator: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(perpetrator, reverseIdx, name)
    }
}

class MishapEntityTooFarAway(val entity: class_1297) : Mishap("entity at ${entity.method_19538()} is out of range")

class MishapLocationTooFarAway(val location: class_243) : Mishap("location $location is out of range")
