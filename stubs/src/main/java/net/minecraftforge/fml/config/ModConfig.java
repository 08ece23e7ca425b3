// Stand-in for Forge's ModConfig: a spec that a mod registered.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** {@code <modid>-<type>.toml}, in the config folder. */
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public enum Type {
        COMMON
    }
}
