/*
 * Stand-in for Minecraft's DataProvider: encodes a value and writes it as pretty JSON.
 */
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    static <T> CompletableFuture<?> saveStable(CachedOutput output, HolderLookup.Provider registries, Codec<T> codec, T value, Path path) {
        RegistryOps<JsonElement> registryops = registries.createSerializationContext(JsonOps.INSTANCE);
        JsonElement element = codec.encodeStart(registryops, value).getOrThrow();
        return saveStable(output, element, path);
    }

    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement element, Path path) {
        return CompletableFuture.runAsync(() -> {
            try {
                // Keys keep insertion order here; Minecraft's saveStable sorts object keys and
                // hashes the output for its cache.
                output.writeIfNeeded(path, new GsonBuilder().setPrettyPrinting().create().toJson(element).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
