// Stand-in for Forge's FMLLoadCompleteEvent: posted once all mods have loaded.
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent {
}
