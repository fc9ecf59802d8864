// Stand-in for Forge's ForgeConfigSpec, so that Explorer's Kit runs without the game. Values hold their
// defaults until set; ranged values keep to their range.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> values() {
        return values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * Drops the lines, where Forge attaches them to the next value defined.
         */
        public Builder comment(String... lines) {
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(defaultValue));
        }

        /**
         * The path is ignored, so values cannot be found by key as in Forge.
         */
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Gives the default until set, where Forge throws if read before the config loads.
         */
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Null or out-of-range input falls back to the default, where Forge's set stores the value
         * as given.
         */
        public void set(T value) {
            this.value = accepts(value) ? value : defaultValue;
        }

        boolean accepts(T value) {
            return value != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Integer value) {
            return value != null && value >= min && value <= max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Double value) {
            return value != null && value >= min && value <= max;
        }
    }
}
