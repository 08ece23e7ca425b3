/*
 * Drives the mod through the stub GameHost, which applies mixins, builds the mod, loads configs
 * and posts events, then checks what its example main prints. run writes the mod's TOML into a
 * fresh folder and captures standard output meanwhile. Registries, placement handlers and
 * GameHost.current are static and outlive each test, so the test that needs a never-loaded spec
 * runs first.
 */
package net.selsaria.mcpatches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ldtteam.structurize.placement.handlers.placement.PlacementHandlers;

import host.GameHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MineColoniesPatchesTest {
    @TempDir
    Path gameDir;

    /**
     * ModConfig names the file mcpatches-common.toml; standard output is restored in finally even
     * if main throws.
     */
    private String run(String config) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/mcpatches-common.toml"), config);
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            GameHost.main(new String[] {gameDir.toString()});
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    /** First, while the spec has never been loaded in this JVM. */
    @Test
    @Order(1)
    void unloadedConfigGivesTheDefaultSubstitute() throws Exception {
        // No loadConfigs call precedes this post, so the spec's values are still unloaded when
        // loading completes.
        GameHost.register(MineColoniesPatches.DEFAULT_SUBSTITUTE_ID, new Block(), new Item());
        new GameHost(gameDir).post(new FMLLoadCompleteEvent());
        // The constructor cleared the list, so entry 0 must have been added by the mod during this
        // start.
        ResearchTablePlacementHandler handler = (ResearchTablePlacementHandler) PlacementHandlers.handlers.get(0);
        assertTrue(handler.isActive() && !handler.canHandle(null, null, Blocks.f_50016_.m_49966_()));
    }

    @Test
    void parseDropsSeparatorsAndBlanks() {
        // Commas and whitespace both split; b:c keeps its colon and the empty pieces vanish.
        assertEquals(List.of("a", "b:c", "d"), List.copyOf(IgnoredNbtKeys.parse(" ,a, b:c\t\n d,,")));
    }

    @Test
    void exampleHostIgnoresKeysAndSubstitutes() throws Exception {
        String out = run("extraIgnoredNbtKeys = [\"tfc:food\", \" \", \"rot\"]");
        assertTrue(out.contains("Salted: matches true, tag kept true") && out.contains("tfc:food: matches true")
                && out.contains("Salted+display: matches false"), out);
        // Three built-in keys plus tfc:food and rot; the blank entry is dropped, giving 5.
        assertEquals(5, IgnoredNbtKeys.active().size());
        // DENY at y 320 because the stub Level refuses to set blocks at y 320 or above.
        assertTrue(out.contains("table: requires [extendedcrafting:advanced_table], SUCCESS, placed "
                + "extendedcrafting:advanced_table, matches true, again PASS, at y 320 DENY"), out);
    }

    @Test
    void reloadReplacesExtraKeysAndOtherSpecsDoNothing() throws Exception {
        run("extraIgnoredNbtKeys = [\"old\"]");
        Files.writeString(gameDir.resolve("config/mcpatches-common.toml"), "extraIgnoredNbtKeys = [\"new\"]");
        // configsLoaded is already true, so this posts Reloading; 4 is the three built-ins plus
        // new, with old gone.
        GameHost.current.loadConfigs();
        assertTrue(IgnoredNbtKeys.active().contains("new") && IgnoredNbtKeys.active().size() == 4);

        IgnoredNbtKeys.configure(List.of("kept"));
        ModConfig other = new ModConfig(ModConfig.Type.COMMON, new ForgeConfigSpec.Builder().build(), "other");
        // A Reloading for another spec must not reset the configured keys.
        GameHost.current.post(new ModConfigEvent.Reloading(other));
        assertTrue(IgnoredNbtKeys.active().contains("kept"));
    }

    @Test
    void unusableSubstitutesLeaveTheVanillaTable() throws Exception {
        GameHost.register("pack:itemless", new Block(), null);
        // Unregistered, unparsable and itemless ids must each fall back to the vanilla table.
        for (String id : List.of("nosuchmod:table", "Not A Block", "pack:itemless")) {
            assertTrue(run("enchantingTableSubstitute = \"" + id + "\"").contains("table: requires "
                    + "[minecraft:enchanting_table], SUCCESS, placed minecraft:enchanting_table, matches true"), id);
        }
    }
}
