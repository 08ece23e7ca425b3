// Stand-in for Forge's ForgeRegistry: values by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> extends HashMap<ResourceLocation, V> {
    public void register(String id, V value) {
        // Invalid ids land under a null key here; Forge throws instead.
        put(ResourceLocation.m_135820_(id), value);
    }

    public V getValue(ResourceLocation id) {
        return get(id);
    }

    public ResourceLocation getKey(V value) {
        return entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst()
                .orElse(null);
    }
}
