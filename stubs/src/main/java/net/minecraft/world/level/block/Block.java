// Stand-in for Minecraft's Block; its id is the one it is registered under.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    /** asItem: the item registered under this block's id, else AIR. */
    public Item m_5456_() {
        return ForgeRegistries.ITEMS.getOrDefault(ForgeRegistries.BLOCKS.getKey(this), Items.f_41852_);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }
}
