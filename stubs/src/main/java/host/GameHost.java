// Stand-in for the game starting the mod as Forge and Mixin do; main is the example host.
package host;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;
import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;
import com.ldtteam.structurize.placement.handlers.placement.PlacementHandlers;
import com.minecolonies.api.util.ItemStackUtils;

import net.jodah.typetools.TypeResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.selsaria.mcpatches.IgnoredNbtKeys;
import net.selsaria.mcpatches.MineColoniesPatches;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** The game and its one mod; also the mod's event bus. */
public final class GameHost implements IEventBus {
    /** Applied HEAD handlers by target class and method. */
    private static final Map<String, List<Method>> HEAD_HANDLERS = new HashMap<>();
    /** The game whose mod is loading. */
    public static GameHost current;

    static {
        register("minecraft:air", Blocks.f_50016_, Items.f_41852_);
        register("minecraft:enchanting_table", Blocks.f_50201_, new Item());
    }

    private final Path gameDir;
    private final List<Consumer<Object>> listeners = new ArrayList<>();
    /** The mod's configs. */
    public final List<ModConfig> configs = new ArrayList<>();
    private boolean configsLoaded;

    /** Steps 1 and 2 of the start, with no placement handlers yet: mixins, then the mod. */
    public GameHost(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        current = this;
        PlacementHandlers.handlers.clear();
        // Forge finds both by the jar's MixinConfigs and @Mod.
        applyMixins("mcpatches.mixins.json");
        new MineColoniesPatches();
    }

    /** Registers a block, and its item unless null. */
    public static void register(String id, Block block, Item item) {
        ForgeRegistries.BLOCKS.register(id, block);
        if (item != null) {
            ForgeRegistries.ITEMS.register(id, item);
        }
    }

    private static byte[] read(String resource) throws Exception {
        try (InputStream in = GameHost.class.getClassLoader().getResourceAsStream(resource)) {
            return in.readAllBytes();
        }
    }

    private static void applyMixins(String mixinConfig) throws Exception {
        var config = new JsonParser().parse(new String(read(mixinConfig))).getAsJsonObject();
        HEAD_HANDLERS.clear();
        for (var name : config.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            ClassNode node = new ClassNode();
            new ClassReader(read(mixin.getName().replace('.', '/') + ".class")).accept(node, 0);
            // @Mixin is not kept at run time; its class-file values stand as name, value, name, value.
            for (AnnotationNode annotation : node.invisibleAnnotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                    continue;
                }
                for (Object target : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                    for (Method method : mixin.getDeclaredMethods()) {
                        ModifyVariable modify = method.getAnnotation(ModifyVariable.class);
                        if (modify == null || !modify.at().value().equals("HEAD")) {
                            continue;
                        }
                        method.setAccessible(true);
                        for (String targetMethod : modify.method()) {
                            HEAD_HANDLERS.computeIfAbsent(((Type) target).getClassName() + "." + targetMethod,
                                    key -> new ArrayList<>()).add(method);
                        }
                    }
                }
            }
        }
    }

    /** Runs the HEAD handlers of {@code owner}'s {@code method}; returns the arguments as they then are. */
    public static Object[] atHead(Class<?> owner, String method, Object... args) {
        for (Method handler : HEAD_HANDLERS.getOrDefault(owner.getName() + "." + method, List.of())) {
            // In a static method whose arguments take a slot each, the local index is the argument's.
            int index = handler.getAnnotation(ModifyVariable.class).index();
            try {
                args[index] = handler.invoke(null, args[index]);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return args;
    }

    /** Step 3: loads each config, then posts Loading, or Reloading after the first time. */
    public void loadConfigs() {
        for (ModConfig config : configs) {
            Path file = gameDir.resolve("config/" + config.getFileName());
            config.getSpec().setConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
            post(configsLoaded ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
        configsLoaded = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(event -> {
            if (type.isInstance(event)) {
                listener.accept((T) event);
            }
        });
    }

    /** Posts {@code event} on the mod bus. */
    public void post(Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }

    /** Example host: starts the game in the given folder (default: here) and uses the mod as its hosts do. */
    public static void main(String[] args) throws Exception {
        register("extendedcrafting:advanced_table", new Block(), new Item());
        GameHost host = new GameHost(Path.of(args.length > 0 ? args[0] : "."));
        host.loadConfigs();
        host.post(new FMLLoadCompleteEvent());
        Item bread = new Item();
        List<String> keys = new ArrayList<>(IgnoredNbtKeys.active());
        keys.add("Salted+display");
        for (String key : keys) {
            String[] parts = key.split("\\+");
            ItemStack tagged = new ItemStack(bread);
            tagged.m_41751_(new CompoundTag());
            for (String part : parts) {
                tagged.m_41783_().put(part, true);
            }
            System.out.println(key + ": matches " + (compare(tagged, new ItemStack(bread))
                    && compare(new ItemStack(bread), tagged)) + ", tag kept " + tagged.m_41783_().m_128441_(parts[0]));
        }
        Level level = new Level();
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState table = Blocks.f_50201_.m_49966_();
        IPlacementHandler handler = PlacementHandlers.getHandler(level, pos, table);
        System.out.println("table: requires " + handler.getRequiredItems(level, pos, table, null, null).stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_())).toList()
                + ", " + handler.handle(level, pos, table, null, null)
                + ", placed " + ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_())
                + ", matches " + handler.doesWorldStateMatchBlueprintState(level.m_8055_(pos), table, null, null)
                + ", again " + handler.handle(level, pos, table, null, null)
                + ", at y 320 " + handler.handle(level, new BlockPos(0, 320, 0), table, null, null));
    }

    private static boolean compare(ItemStack first, ItemStack second) {
        return ItemStackUtils.compareItemStacksIgnoreStackSize(first, second, true, true, true, true);
    }
}
