// Stand-in for Minecraft's BlockEntity; the mod only names the type.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
