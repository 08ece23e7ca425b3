// Stand-in for Structurize's IPlacementHandler; the defaults are the general handler's placement.
package com.ldtteam.structurize.placement.handlers.placement;

import java.util.List;

import com.ldtteam.structurize.placement.IPlacementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlacementHandler {
    boolean canHandle(Level world, BlockPos pos, BlockState blockState);

    /** The items that placing {@code blockState} takes. */
    default List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState,
            CompoundTag tileEntityData, IPlacementContext context) {
        return List.of(new ItemStack(blockState.m_60734_().m_5456_()));
    }

    default ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState,
            CompoundTag tileEntityData, IPlacementContext context) {
        // Flag 3 is Minecraft's neighbour-update (1) plus client-sync (2) flags, though this
        // stub's Level ignores flags; a refused setBlock, such as at y 320, gives DENY.
        return world.m_7731_(pos, blockState, 3) ? ActionProcessingResult.SUCCESS : ActionProcessingResult.DENY;
    }

    /** Whether {@code worldState} counts as built. */
    default boolean doesWorldStateMatchBlueprintState(BlockState worldState, BlockState blueprintState,
            Tuple<BlockEntity, CompoundTag> tuple, IPlacementContext context) {
        return worldState.equals(blueprintState);
    }

    enum ActionProcessingResult {
        PASS, DENY, SUCCESS
    }
}
