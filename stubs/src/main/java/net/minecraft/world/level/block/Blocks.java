// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block();
    /** ENCHANTING_TABLE */
    public static final Block f_50201_ = new Block();
}
