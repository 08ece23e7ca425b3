// Stand-in for Forge's FMLJavaModLoadingContext, for the one mod the host loads.
package net.minecraftforge.fml.javafmlmod;

import host.GameHost;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    public static FMLJavaModLoadingContext get() {
        return new FMLJavaModLoadingContext();
    }

    /** The mod's event bus. */
    public IEventBus getModEventBus() {
        return GameHost.current;
    }
}
