/*
 * Registers the seven actions with Hex Casting, each under a hexkinetics id and a pattern built
 * from an angle signature and a start direction, then hooks Zero-G onto the server. The tests rely
 * on the end-of-tick hook to advance and end Zero-G between casts. The unload hook clears it from
 * an entity that leaves the world. Both hooks are registered here, once, alongside the patterns.
 */
package net.solsavia.hexkinetics

import at.petrak.hexcasting.api.PatternRegistry
import at.petrak.hexcasting.api.spell.Action
import at.petrak.hexcasting.api.spell.math.HexDir
import at.petrak.hexcasting.api.spell.math.HexPattern
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_2960
import net.solsavia.hexkinetics.common.casting.actions.great_spells.OpZeroG
import net.solsavia.hexkinetics.common.casting.actions.math.OpGetVectorsBy
import net.solsavia.hexkinetics.common.casting.actions.math.OpGetVectorsFrom
import net.solsavia.hexkinetics.common.casting.actions.spells.OpMomentumSwap
import net.solsavia.hexkinetics.common.casting.actions.spells.OpPlaceProjectile
import net.solsavia.hexkinetics.common.casting.actions.spells.OpRotateSpell
import net.solsavia.hexkinetics.common.casting.actions.spells.OpRotateTwoSpell

/**
 * The Fabric main entrypoint: maps the seven actions to their patterns and hooks Zero-G onto the server.
 */
class HexKinetics : ModInitializer {
    override fun onInitialize() {
        register("get_vectors_by", "qaqqqqqwa", HexDir.EAST, OpGetVectorsBy)
        register("get_vectors_from", "qaqqqqqwd", HexDir.EAST, OpGetVectorsFrom)
        register("momentum_swap", "waawaaw", HexDir.NORTH_EAST, OpMomentumSwap)
        register("place_projectile", "eeeeeqaw", HexDir.EAST, OpPlaceProjectile)
        register("rotate", "awqqqwaq", HexDir.SOUTH_EAST, OpRotateSpell)
        register("rotate_two", "awqqqwaqw", HexDir.SOUTH_EAST, OpRotateTwoSpell)
        // Only zero_g is registered per-world, which in Hex Casting marks a great spell whose
        // pattern is specific to each world.
        register("zero_g", "wqwawqwqwqwaw", HexDir.WEST, OpZeroG, true)

        ServerTickEvents.END_SERVER_TICK.register { OpZeroG.tickZeroGEntities() }
        ServerEntityEvents.ENTITY_UNLOAD.register { entity, _ -> OpZeroG.unloadZeroGEntity(entity) }
    }

    /**
     * Each id and each signature can be registered only once, and a repeat is rejected.
     */
    private fun register(name: String, signature: String, startDir: HexDir, action: Action, isPerWorld: Boolean = false) =
        PatternRegistry.mapPattern(HexPattern.fromAngles(signature, startDir), class_2960(MOD_ID, name), action, isPerWorld)

    companion object {
        const val MOD_ID = "hexkinetics"
    }
}
