/*
 * Copies a NeoForge condition list already in a generated JSON object into Fabric's condition key.
 * It only acts when the element is an object that has a "neoforge:conditions" entry and the
 * decoded value holds one. Each condition is converted through its ConvertibleCondition hook.
 * Conditions that return null are dropped. The survivors are encoded as one list and stored in the
 * same object, so both loaders' keys sit side by side.
 */
package dev.dalretro.fabricatedconditions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.RegistryOps;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.WithConditions;

public class DataProviderHandler {
    @SuppressWarnings({"unchecked", "UnstableApiUsage"})
    public static <T> void addFabricConditions(T value, RegistryOps<JsonElement> registryops, JsonElement element) {
        if (!(element instanceof JsonObject obj)) {
            return;
        }
        // skip if doesn't have conditions
        JsonElement conditionsElement = obj.get("neoforge:conditions");
        if (conditionsElement == null) {
            return;
        }

        // The unchecked cast assumes callers pass the decoded Optional<WithConditions<T>>; any
        // other type throws ClassCastException here.
        Optional<WithConditions<T>> decoded = (Optional<WithConditions<T>>) value;
        if (decoded.isEmpty()) {
            return;
        }

        List<ICondition> conditions = decoded.get().conditions();
        List<FakeFabricCondition> fakeFabricConditions = new ArrayList<>();
        for (ICondition condition : conditions) {
            // The cast holds because the ICondition mixin makes every NeoForge condition a
            // ConvertibleCondition.
            ConvertibleCondition convertible = (ConvertibleCondition) condition;

            FakeFabricCondition fakeFabricCondition = convertible.fabricatedconditions_convert();
            if (fakeFabricCondition == null) {
                continue;
            }

            fakeFabricConditions.add(fakeFabricCondition);
        }

        // If every condition was dropped, this still writes an empty list. getOrThrow throws if
        // any converted condition's codec is not registered.
        JsonElement result = FakeFabricCondition.LIST_CODEC.encodeStart(registryops, fakeFabricConditions).getOrThrow();

        // JsonObject.add replaces any value already under this key.
        obj.add(FabricatedConditionsMod.CONDITIONS_KEY, result);
    }
}
