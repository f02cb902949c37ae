// Stand-in for Minecraft's server (the host program): what the server tick events hand to their listeners.
package net.minecraft.server

import net.minecraft.class_3218

class MinecraftServer(val overworld: class_3218)
