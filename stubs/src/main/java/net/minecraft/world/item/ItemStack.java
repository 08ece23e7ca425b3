// Stand-in for Minecraft's ItemStack: an item with an optional tag; counts are not modelled.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** isEmpty: no item, or air. */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_;
    }

    /** getItem */
    public Item m_41720_() {
        return item;
    }

    /** hasTag */
    public boolean m_41782_() {
        return tag != null;
    }

    /** getTag, or null */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** copy, with a copy of the tag */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item);
        copy.tag = tag == null ? null : (CompoundTag) tag.clone();
        return copy;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }
}
