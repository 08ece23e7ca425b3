// Stand-in for Minecraft's Level: block states by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> states = new HashMap<>();

    /** getBlockState: air where nothing was set. */
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** setBlock: false, changing nothing, outside the build height, y -64 to 319. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.y() < -64 || pos.y() >= 320) {
            return false;
        }
        states.put(pos, state);
        return true;
    }
}
