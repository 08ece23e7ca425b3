package net.selsaria.mcpatches;

import com.ldtteam.structurize.placement.IPlacementContext;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Substitutes {@code minecraft:enchanting_table} in builds with a configured block
 * (default: the Au Naturel pack's "Research Table").
 *
 * <p>Registered with Structurize's {@code PlacementHandlers}: for a vanilla enchanting-table
 * blueprint position the configured block is required and placed instead, and either block
 * at the position counts as matching the blueprint.</p>
 */
public class ResearchTablePlacementHandler implements IPlacementHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger("MineColoniesPatches");

    /** Block-state flags: update clients + notify neighbours. */
    private static final int PLACE_FLAGS = 3;

    private final Block substituteBlock;
    private final Item substituteItem;

    /**
     * @param substituteId registry id (namespace:path) of the block to substitute; if it is
     *                     invalid or unregistered, substitution is disabled.
     */
    public ResearchTablePlacementHandler(String substituteId) {
        Block block = null;
        Item item = null;
        // Every failure path below leaves both fields null, which turns the handler off through
        // isActive().
        ResourceLocation id = ResourceLocation.m_135820_(substituteId);
        if (id == null) {
            LOGGER.warn("Invalid enchanting-table substitute id '{}'; substitution disabled.", substituteId);
        } else if (!ForgeRegistries.BLOCKS.containsKey(id)) {
            LOGGER.warn("Enchanting-table substitute '{}' is not registered (mod not installed?); "
                    + "substitution disabled, default placement runs.", id);
        } else {
            block = ForgeRegistries.BLOCKS.getValue(id);
            item = block == null ? null : block.m_5456_();
            if (item == null || item == Items.f_41852_) {
                // The block has no item form; fall back to a direct item lookup by the same id.
                item = ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null;
            }
            // The block and the item must both resolve. If only one does, both are discarded, so
            // the pair is never half-set.
            if (block == null || item == null || item == Items.f_41852_) {
                LOGGER.warn("Enchanting-table substitute '{}' resolved no usable block/item; "
                        + "substitution disabled.", id);
                block = null;
                item = null;
            } else {
                LOGGER.info("Enchanting-table builds will require and place '{}' instead.", id);
            }
        }
        this.substituteBlock = block;
        this.substituteItem = item;
    }

    /** True only when a valid substitute block/item were resolved at startup. */
    public boolean isActive() {
        return substituteBlock != null && substituteItem != null;
    }

    @Override
    public boolean canHandle(final Level world, final BlockPos pos, final BlockState blockState) {
        // When the handler is inactive it claims no position, so the blueprint block is placed by
        // whatever else handles it.
        return isActive() && blockState.m_60734_() == Blocks.f_50201_;
    }

    @Override
    public List<ItemStack> getRequiredItems(
            final Level world,
            final BlockPos pos,
            final BlockState blockState,
            final CompoundTag tileEntityData,
            final IPlacementContext context) {
        // Holds at most one entry, the substitute item. The blueprint block's own item is never
        // requested here.
        final List<ItemStack> items = new ArrayList<>(1);
        if (substituteItem != null) {
            items.add(new ItemStack(substituteItem));
        }
        return items;
    }

    @Override
    public ActionProcessingResult handle(
            final Level world,
            final BlockPos pos,
            final BlockState blockState,
            final CompoundTag tileEntityData,
            final IPlacementContext context) {
        if (substituteBlock == null) {
            return ActionProcessingResult.PASS;
        }

        final BlockState placementState = substituteBlock.m_49966_();
        // If the exact default state is already present, nothing is placed, so repeated build
        // passes don't set it again and re-notify neighbours. A substitute in any other state is
        // overwritten with the default state.
        if (world.m_8055_(pos).equals(placementState)) {
            return ActionProcessingResult.PASS;
        }

        // If the set is refused, the position is left as it was and DENY is reported.
        if (!world.m_7731_(pos, placementState, PLACE_FLAGS)) {
            return ActionProcessingResult.DENY;
        }
        return ActionProcessingResult.SUCCESS;
    }

    @Override
    public boolean doesWorldStateMatchBlueprintState(
            final BlockState worldState,
            final BlockState blueprintState,
            final Tuple<BlockEntity, CompoundTag> tuple,
            final IPlacementContext context) {
        // Treat either block present at the position as satisfying the vanilla blueprint, so
        // Structurize's build coverage/done-checks don't demand vanilla after we substituted.
        if (substituteBlock != null
                && (worldState.m_60734_() == substituteBlock || blueprintState.m_60734_() == substituteBlock)) {
            return true;
        }
        // Without the substitute on either side, this falls back to exact state equality,
        // properties included.
        return worldState.equals(blueprintState);
    }
}
