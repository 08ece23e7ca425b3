package net.selsaria.mcpatches;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the set of top-level NBT keys that {@code ItemStackUtils#compareItemStacksIgnoreStackSize}
 * should treat as irrelevant when matching stacks. The defaults are always present;
 * additional keys come from {@link MineColoniesPatches}'s config.
 */
public final class IgnoredNbtKeys {
    public static final Set<String> DEFAULTS = Set.of(
            "Salted",
            "spoiled:SpoilTimer",
            "spoiled:SpoilMaxTime");

    /** Volatile swap so config reloads are visible without locks. */
    private static volatile Set<String> ignoredKeys = new LinkedHashSet<>(DEFAULTS);

    private IgnoredNbtKeys() {
    }

    /**
     * Always starts from DEFAULTS, so config can add keys but never remove them; duplicate entries
     * collapse in the set. The new set is published with one write, so readers never see it
     * half-filled.
     */
    public static void configure(Collection<String> extraKeys) {
        LinkedHashSet<String> merged = new LinkedHashSet<>(DEFAULTS);
        merged.addAll(extraKeys);
        ignoredKeys = merged;
    }

    public static Set<String> active() {
        return ignoredKeys;
    }

    /**
     * Returns a stripped copy of {@code stack} if its NBT contains any ignored keys,
     * otherwise returns the original stack untouched. Cheap in the common case (no tag).
     */
    public static ItemStack stripIgnored(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) {
            return stack;
        }
        CompoundTag tag = stack.m_41783_();
        // Read the volatile field once, so both loops use the same set even if configure runs
        // during this call.
        Set<String> keys = ignoredKeys;

        boolean hasAny = false;
        for (String key : keys) {
            if (tag.m_128441_(key)) {
                hasAny = true;
                break;
            }
        }
        if (!hasAny) {
            return stack;
        }

        // Keys are removed from a copy, so the caller's stack keeps all its keys.
        ItemStack copy = stack.m_41777_();
        CompoundTag copyTag = copy.m_41783_();
        for (String key : keys) {
            copyTag.m_128473_(key);
        }
        if (copyTag.m_128456_()) {
            copy.m_41751_(null);
        }
        return copy;
    }

    /** Parses a comma/whitespace-separated list of keys into a set; ignores blank entries. */
    public static Set<String> parse(String csv) {
        Set<String> out = new LinkedHashSet<>();
        // A leading separator yields an empty first element (" a, b" splits to "", "a", "b"); the
        // check below drops it.
        for (String part : csv.split("[,\\s]+")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                out.add(trimmed);
            }
        }
        return out;
    }
}
