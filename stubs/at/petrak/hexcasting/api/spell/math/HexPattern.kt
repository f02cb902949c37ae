// Stand-in for Hex Casting 0.10's patterns (the mod that loads this add-on).
package at.petrak.hexcasting.api.spell.math

enum class HexDir { NORTH_EAST, EAST, SOUTH_EAST, SOUTH_WEST, WEST, NORTH_WEST }

/** A drawn pattern: its start direction and its angle signature (one of "weqads" a turn). */
data class HexPattern(val startDir: HexDir, val angles: String) {
    fun anglesSignature() = angles

    companion object {
        @JvmStatic
        fun fromAngles(signature: String, startDir: HexDir) = HexPattern(startDir, signature)
    }
}
