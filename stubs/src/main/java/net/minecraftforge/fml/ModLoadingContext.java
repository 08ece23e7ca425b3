// Stand-in for Forge's ModLoadingContext, for the one mod the host loads.
package net.minecraftforge.fml;

import host.GameHost;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    public static ModLoadingContext get() {
        return new ModLoadingContext();
    }

    /** Registers {@code spec} for the host to load. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        GameHost.current.configs.add(new ModConfig(type, spec, "mcpatches"));
    }
}
