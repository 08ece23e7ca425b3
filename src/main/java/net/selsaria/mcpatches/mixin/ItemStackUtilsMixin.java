package net.selsaria.mcpatches.mixin;

import com.minecolonies.api.util.ItemStackUtils;

import net.selsaria.mcpatches.IgnoredNbtKeys;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Makes MineColonies' stack comparison ignore configured NBT keys.
 *
 * <p>Both stack arguments of {@code ItemStackUtils.compareItemStacksIgnoreStackSize} are
 * replaced with copies stripped of the ignored keys before the comparison runs.</p>
 */
@Mixin(value = ItemStackUtils.class, remap = false)
public abstract class ItemStackUtilsMixin {

    private static final String TARGET = "compareItemStacksIgnoreStackSize(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;ZZZZ)Z";

    /**
     * Runs at method entry and replaces the first stack before any comparison code reads it.
     * stripIgnored hands back the same instance when nothing needs removing.
     */
    @ModifyVariable(
            method = TARGET,
            at = @At("HEAD"),
            argsOnly = true,
            index = 0,
            remap = false)
    private static ItemStack mcpatches$stripFirst(ItemStack stack) {
        return IgnoredNbtKeys.stripIgnored(stack);
    }

    /**
     * Both sides must be stripped. Otherwise a stack carrying an ignored key, such as "Salted",
     * would never match an otherwise equal stack without it.
     */
    @ModifyVariable(
            method = TARGET,
            at = @At("HEAD"),
            argsOnly = true,
            index = 1,
            remap = false)
    private static ItemStack mcpatches$stripSecond(ItemStack stack) {
        return IgnoredNbtKeys.stripIgnored(stack);
    }
}
