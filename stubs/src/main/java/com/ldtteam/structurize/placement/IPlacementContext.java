// Stand-in for Structurize's IPlacementContext; the mod only hands it on.
package com.ldtteam.structurize.placement;

public interface IPlacementContext {
}
