// Stand-in for Forge's ForgeConfigSpec: a mod's config values with their defaults.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    /** Host side: loads each value, or its default where {@code config} lacks it. */
    public void setConfig(UnmodifiableConfig config) {
        values.forEach(value -> value.load(config));
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        /** Comments go with the next value into a written file; this stand-in writes none. */
        public Builder comment(String... lines) {
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return new ConfigValue<>(spec, config -> config.getOrElse(path, defaultValue));
        }

        /** Entries that fail {@code elementValidator} are dropped. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path,
                Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return new ConfigValue<>(spec, config -> config.get(path) instanceof List<?> list
                    ? (List<T>) list.stream().filter(elementValidator).toList() : defaultSupplier.get());
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final Function<UnmodifiableConfig, T> loader;
        private T value;

        private ConfigValue(ForgeConfigSpec spec, Function<UnmodifiableConfig, T> loader) {
            this.loader = loader;
            spec.values.add(this);
        }

        /** The loaded value; IllegalStateException before the config is loaded, as in Forge. */
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        private void load(UnmodifiableConfig config) {
            value = loader.apply(config);
        }
    }
}
