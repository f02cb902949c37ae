// Stand-in for the Fabric loader's main entrypoint type: the loader creates the class that
// fabric.mod.json names and calls onInitialize once.
package net.fabricmc.api

fun interface ModInitializer {
    fun onInitialize()
}
