// Stand-in for MineColonies' ItemStackUtils.
package com.minecolonies.api.util;

import java.util.Objects;

import host.GameHost;

import net.minecraft.world.item.ItemStack;

public final class ItemStackUtils {
    /** Same item and, if {@code matchNbt}, equal tags; other flags are not modelled. */
    public static boolean compareItemStacksIgnoreStackSize(ItemStack first, ItemStack second, boolean flag3,
            boolean matchNbt, boolean flag5, boolean flag6) {
        Object[] args = GameHost.atHead(ItemStackUtils.class, "compareItemStacksIgnoreStackSize(Lnet/minecraft/world/"
                + "item/ItemStack;Lnet/minecraft/world/item/ItemStack;ZZZZ)Z", first, second, flag3, matchNbt, flag5, flag6);
        ItemStack a = (ItemStack) args[0];
        ItemStack b = (ItemStack) args[1];
        return a.m_41720_() == b.m_41720_() && (!matchNbt || Objects.equals(a.m_41783_(), b.m_41783_()));
    }
}
