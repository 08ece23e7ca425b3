// Stand-in for Minecraft's CompoundTag: named values, equal as maps.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
    /** contains */
    public boolean m_128441_(String key) {
        return containsKey(key);
    }

    /** remove */
    public void m_128473_(String key) {
        remove(key);
    }

    /** isEmpty */
    public boolean m_128456_() {
        return isEmpty();
    }
}
