/*
 * Adds Fabric load conditions to a generated JSON object that already holds NeoForge conditions.
 * It takes the decoded WithConditions value, converts each ICondition through
 * ConvertibleCondition, drops those that give null, and writes the encoded list under
 * fabric:load_conditions. The object is changed in place.
 */
package dev.dalretro.fabricatedconditions.conditions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import dev.dalretro.fabricatedconditions.FabricatedConditions;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.resources.RegistryOps;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.WithConditions;

public class Handler {

    public static <T> void addFabricConditions(CachedOutput output, HolderLookup.Provider registries, Codec<T> codec, T value, Path path, RegistryOps<JsonElement> registryops, JsonElement element) {
        // Only JSON objects with a "neoforge:conditions" entry are touched; anything else is
        // returned unchanged.
        if (element instanceof JsonObject obj) {
            JsonElement conditionsElement = obj.get("neoforge:conditions");
            if (conditionsElement != null) {
                // Precondition: value must be an Optional of WithConditions. The cast is
                // unchecked, so the wrong type surfaces only when its contents are used.
                Optional<WithConditions<T>> decoded = (Optional<WithConditions<T>>) value;
                if (decoded.isPresent()) {
                    List<ICondition> conditions = decoded.get().conditions();
                    List<LoadCondition> loadConditions = new ArrayList<>();
                    for (ICondition condition : conditions) {
                        // Every condition must implement ConvertibleCondition, or this cast throws
                        // ClassCastException.
                        ConvertibleCondition convertible = (ConvertibleCondition) condition;

                        LoadCondition loadCondition = convertible.fabricatedconditions_convert();
                        // Unconvertible conditions are dropped, so if none convert, an empty list
                        // is still written under the key.
                        if (loadCondition == null) {
                            continue;
                        }

                        loadConditions.add(loadCondition);
                    }

                    // getOrThrow throws on any encoding error, so the object never receives a
                    // partial result.
                    JsonElement result = LoadCondition.LIST_CODEC.encodeStart(registryops, loadConditions).getOrThrow();
                    obj.add(FabricatedConditions.CONDITIONS_KEY, result);
                }
            }
        }
    }
}
