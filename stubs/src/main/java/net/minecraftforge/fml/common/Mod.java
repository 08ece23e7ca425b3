// Stand-in for Forge's @Mod: the class the host constructs.
package net.minecraftforge.fml.common;

public @interface Mod {
    /** The mod id. */
    String value();
}
