// Stand-in for Structurize's PlacementHandlers: the builder's placement handlers.
package com.ldtteam.structurize.placement.handlers.placement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class PlacementHandlers {
    /** Mods' handlers, asked in order before the general one. */
    public static final List<IPlacementHandler> handlers = new ArrayList<>();

    public static void add(IPlacementHandler handler) {
        handlers.add(handler);
    }

    /** The builder's lookup: the first handler that can handle {@code blockState}, else the general one. */
    public static IPlacementHandler getHandler(Level world, BlockPos pos, BlockState blockState) {
        for (IPlacementHandler handler : handlers) {
            if (handler.canHandle(world, pos, blockState)) {
                return handler;
            }
        }
        return (generalWorld, generalPos, generalState) -> true;
    }
}
