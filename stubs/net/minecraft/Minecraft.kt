// Stand-in for Minecraft 1.19.2 (the host program), under its Fabric intermediary names:
// only the members the mod calls and what the example host needs to run them.
// ../shared/mappings.md gives the meaning of every name.
package net.minecraft

import kotlin.math.sqrt

/** Vec3d. */
data class class_243(@JvmField val field_1352: Double, @JvmField val field_1351: Double, @JvmField val field_1350: Double) {
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_1019(v: class_243) = method_1031(v.field_1352, v.field_1351, v.field_1350)
    fun method_1021(d: Double) = class_243(field_1352 * d, field_1351 * d, field_1350 * d)
    fun method_1033() = sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350)
    fun method_1029(): class_243 = method_1033().let { if (it < 1.0E-4) class_243(0.0, 0.0, 0.0) else method_1021(1.0 / it) }
    override fun toString() = "($field_1352, $field_1351, $field_1350)"
}

/** Entity. */
open class class_1297(open val world: class_1937) {
    private var pos = class_243(0.0, 0.0, 0.0)
    private var velocity = class_243(0.0, 0.0, 0.0)
    private var noGravity = false
    private var facing = class_243(0.0, 0.0, 1.0)
    @JvmField var field_6037 = false
    var fallDistance = 0f
    var removed = false
    var eyeHeight = 1.62f

    fun method_19538() = pos
    fun method_33574(p: class_243) { pos = p }
    fun method_18798() = velocity
    fun method_18799(v: class_243) { velocity = v }
    fun method_5750(x: Double, y: Double, z: Double) = method_18799(class_243(x, y, z))
    fun method_5762(x: Double, y: Double, z: Double) = method_18799(velocity.method_1031(x, y, z))
    fun method_5740() = noGravity
    fun method_5875(b: Boolean) { noGravity = b }
    fun method_38785() { fallDistance = 0f }
    fun method_31481() = removed
    fun method_5751() = eyeHeight
    fun method_5720() = facing
    /** Faces the point, as seen from the anchor (FEET: the entity's position). */
    fun method_5702(anchor: class_2183.class_2184, target: class_243) {
        // Ignores the anchor, looking from pos; Minecraft looks from the eyes for EYES.
        facing = target.method_1019(pos.method_1021(-1.0)).method_1029()
    }
}

/** LivingEntity. */
open class class_1309(world: class_1937) : class_1297(world) {
    var fallFlying = false
    fun method_6128() = fallFlying
}

/** PlayerEntity: carries its item stacks. */
open class class_1657(world: class_1937) : class_1309(world) {
    val stacks = mutableListOf<class_1799>()
}

/** ServerPlayerEntity. */
class class_3222(override val world: class_3218) : class_1657(world)

/** World: keeps the entities spawned into it. */
open class class_1937 {
    val entities = mutableListOf<class_1297>()
    fun method_8649(entity: class_1297) = entities.add(entity)
}

/** ServerWorld. */
class class_3218 : class_1937()

/** EntityAnchorArgumentType. */
class class_2183 {
    enum class class_2184 { field_9853 }
}

/** Identifier. */
data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}

/** Item and the item classes. */
open class class_1792
open class class_1744 : class_1792()
class class_1833 : class_1744()
class class_1825 : class_1744()
class class_1776 : class_1792()
class class_1823 : class_1792()
class class_1771 : class_1792()
class class_1835 : class_1792()
class class_1777 : class_1792()
class class_1778 : class_1792()

/** Items. */
object class_1802 {
    @JvmField val field_8107 = class_1744()
    @JvmField val field_8087 = class_1833()
    @JvmField val field_8236 = class_1825()
    @JvmField val field_8634 = class_1776()
    @JvmField val field_8543 = class_1823()
    @JvmField val field_8803 = class_1771()
    @JvmField val field_8547 = class_1835()
    @JvmField val field_8449 = class_1777()
    @JvmField val field_8814 = class_1778()
}

/** ItemStack. */
class class_1799(private val item: class_1792, var count: Int) {
    fun method_7909() = item
    fun method_7972() = class_1799(item, count)
}

/** ProjectileEntity. */
open class class_1676(world: class_1937) : class_1297(world) {
    var owner: class_1297? = null
    fun method_7432(entity: class_1297?) { owner = entity }
}

/** An entity placed at (x, y, z). */
private fun <T : class_1297> T.at(x: Double, y: Double, z: Double) = apply { method_33574(class_243(x, y, z)) }

/** ArrowEntity: keeps the stack it is initialised from. */
class class_1667(world: class_1937, x: Double, y: Double, z: Double) : class_1676(world) {
    var stack: class_1799? = null
    init { at(x, y, z) }
    fun method_7459(stack: class_1799?) { this.stack = stack }
}

/** SpectralArrowEntity. */
class class_1679(world: class_1937, x: Double, y: Double, z: Double) : class_1676(world) { init { at(x, y, z) } }

/** SnowballEntity. */
class class_1680(world: class_1937, x: Double, y: Double, z: Double) : class_1676(world) { init { at(x, y, z) } }

/** EggEntity. */
class class_1681(world: class_1937, x: Double, y: Double, z: Double) : class_1676(world) { init { at(x, y, z) } }

/** EnderPearlEntity: starts at its owner. */
class class_1684(world: class_1937, owner: class_1309) : class_1676(world) {
    /**
     * Starts at the owner's feet, as class_1685 does; Minecraft starts both 0.1 below the owner's
     * eyes.
     */
    init { method_7432(owner); method_33574(owner.method_19538()) }
}

/** TridentEntity: starts at its owner, with the stack thrown. */
class class_1685(world: class_1937, owner: class_1309, val stack: class_1799?) : class_1676(world) {
    init { method_7432(owner); method_33574(owner.method_19538()) }
}

/** EyeOfEnderEntity: no projectile, no owner. */
class class_1672(world: class_1937, x: Double, y: Double, z: Double) : class_1297(world) { init { at(x, y, z) } }

/** SmallFireballEntity. */
class class_1677(world: class_1937, x: Double, y: Double, z: Double, vx: Double, vy: Double, vz: Double) : class_1676(world) {
    /**
     * Sets these as velocity; Minecraft scales them to 0.1 as acceleration, leaving velocity zero.
     */
    init { at(x, y, z); method_5750(vx, vy, vz) }
}
