// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Adds a listener that gets only the events of the type it takes. */
    <T> void addListener(Consumer<T> listener);
}
