/*
 * Registers a common Forge config with two settings, extra NBT keys for item matching and the
 * block id that replaces the enchanting table in builds, and wires both into the patches. Each
 * config event for this spec merges the extra keys with the defaults and swaps the set that
 * stripIgnored reads. Once loading completes, one ResearchTablePlacementHandler is built from the
 * configured id and added to Structurize's placement handlers.
 */
package net.selsaria.mcpatches;

import com.ldtteam.structurize.placement.handlers.placement.PlacementHandlers;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MineColoniesPatches.MODID)
public class MineColoniesPatches {
    public static final String MODID = "mcpatches";
    private static final Logger LOGGER = LoggerFactory.getLogger("MineColoniesPatches");

    /** Default enchanting-table substitute: the Au Naturel "Research Table". */
    public static final String DEFAULT_SUBSTITUTE_ID = "extendedcrafting:advanced_table";

    public static final ForgeConfigSpec SPEC;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_KEYS;
    private static final ForgeConfigSpec.ConfigValue<String> SUBSTITUTE_ID;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Additional NBT keys that MineColonies should ignore when comparing item stacks.",
                "The keys 'Salted', 'spoiled:SpoilTimer' and 'spoiled:SpoilMaxTime' are always ignored.",
                "Add other mods' top-level food NBT keys here if they break dining-hall / request matching.");
        // Each element must be a non-blank String; with the empty default list, only the three
        // built-in keys are ignored.
        EXTRA_KEYS = b.defineListAllowEmpty(
                List.of("extraIgnoredNbtKeys"),
                () -> new ArrayList<>(),
                o -> o instanceof String s && !s.isBlank());

        SUBSTITUTE_ID = b
                .comment("Registry id of the block substituted for minecraft:enchanting_table in MineColonies builds.",
                        "Default is the Au Naturel pack's Research Table. If the block is not installed, no substitution occurs.")
                .define("enchantingTableSubstitute", DEFAULT_SUBSTITUTE_ID);

        // Built after both values are defined so they belong to the spec; onConfig compares
        // incoming events against this exact instance.
        SPEC = b.build();
    }

    public MineColoniesPatches() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::onConfig);
        modBus.addListener(this::onLoadComplete);
        // Registering the spec makes Forge load the config file and fire the ModConfigEvent that
        // onConfig handles.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
        LOGGER.info("MineColonies Patches loaded; default ignored NBT keys: {}",
                IgnoredNbtKeys.DEFAULTS);
    }

    /** Registers the enchanting-table substitution once loading has completed. */
    private void onLoadComplete(FMLLoadCompleteEvent event) {
        String substitute;
        try {
            // If reading the value throws IllegalStateException, the default id is used instead.
            substitute = SUBSTITUTE_ID.get();
        } catch (IllegalStateException notLoaded) {
            // Config not available yet — fall back to the default so substitution still works.
            substitute = DEFAULT_SUBSTITUTE_ID;
        }
        // The id is resolved into a block and item once, in the handler's constructor, so later
        // edits to enchantingTableSubstitute do not reach this handler.
        ResearchTablePlacementHandler handler = new ResearchTablePlacementHandler(substitute);
        PlacementHandlers.add(handler);
        LOGGER.info("Registered enchanting-table -> '{}' build substitution (active={}).",
                substitute, handler.isActive());
    }

    private void onConfig(ModConfigEvent event) {
        // Events for other configs on the same mod bus are skipped by this identity check.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // Copy the configured keys into a plain list of strings.
        List<String> keys = new ArrayList<>();
        for (String k : EXTRA_KEYS.get()) {
            keys.add(k);
        }
        // configure builds a fresh set starting from the defaults, so repeats collapse: extra keys
        // ["Salted", "foo"] give Salted, spoiled:SpoilTimer, spoiled:SpoilMaxTime, foo.
        IgnoredNbtKeys.configure(keys);
        LOGGER.info("Ignored NBT keys for MineColonies item matching: {}", IgnoredNbtKeys.active());
    }
}
