// Stand-in for Minecraft's Tuple; the mod only names the type.
package net.minecraft.util;

public class Tuple<A, B> {
}
