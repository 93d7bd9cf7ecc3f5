/*
 * Stand-in for Minecraft's Registry: entries stored by name, in registration order.
 */
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    /**
     * A repeated name silently replaces the earlier entry; Minecraft's registries refuse duplicate
     * keys.
     */
    public void register(ResourceLocation name, T value) {
        this.entries.put(name, value);
    }

    public T get(ResourceLocation name) {
        return this.entries.get(name);
    }

    public ResourceLocation getKey(T value) {
        return this.entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /**
     * Writes an entry as its name; a value that is not registered gives an error.
     */
    public Codec<T> byNameCodec() {
        return new Codec<>() {
            @Override
            public <O> DataResult<O> encodeStart(DynamicOps<O> ops, T value) {
                ResourceLocation name = Registry.this.getKey(value);
                if (name == null) {
                    return DataResult.error(() -> "Unknown registry element in " + Registry.this.key.location() + ": " + value);
                }
                return DataResult.success(ops.createString(name.toString()));
            }
        };
    }
}
