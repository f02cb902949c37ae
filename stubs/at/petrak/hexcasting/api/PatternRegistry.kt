// Stand-in for Hex Casting 0.10's pattern registry (the mod that loads this add-on).
package at.petrak.hexcasting.api

import at.petrak.hexcasting.api.spell.Action
import at.petrak.hexcasting.api.spell.math.HexPattern
import net.minecraft.class_2960

/** Maps each action to an id and a pattern, whose angle signature a cast looks up. */
object PatternRegistry {
    private val patterns = HashMap<class_2960, HexPattern>()
    private val actions = HashMap<String, Action>()

    @JvmStatic
    @JvmOverloads
    fun mapPattern(pattern: HexPattern, id: class_2960, action: Action, isPerWorld: Boolean = false) {
        // Ignores isPerWorld; Hex Casting varies such patterns per world.
        check(id !in patterns && pattern.anglesSignature() !in actions) { "$id or its pattern is taken" }
        patterns[id] = pattern
        actions[pattern.anglesSignature()] = action
    }

    fun lookupPattern(id: class_2960): HexPattern = patterns.getValue(id)

    fun matchPattern(pattern: HexPattern): Action = actions.getValue(pattern.anglesSignature())
}
