/*
 * Example data generator that the mod hooks into every data run. It writes a few conditional JSON
 * files through DataProvider.saveStable, so each one gains the Fabric condition list beside
 * NeoForge's.
 */
package dev.dalretro.fabricatedconditions.test;

import com.mojang.serialization.Codec;

import dev.dalretro.fabricatedconditions.FabricatedConditionsMod;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.common.conditions.AndCondition;
import net.neoforged.neoforge.common.conditions.ConditionalOps;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.conditions.TrueCondition;
import net.neoforged.neoforge.common.conditions.WithConditions;

public class FabricatedConditionsExampleDataGenerator {
    /**
     * The Optional of WithConditions writes a neoforge:conditions list beside the one value field;
     * the test shows that an empty condition list writes only the value field.
     */
    private static final Codec<Optional<WithConditions<String>>> CODEC = ConditionalOps.createConditionalCodec(Codec.STRING.fieldOf("value").codec());

    public static void gatherData(GatherDataEvent event) {
        // Resolved against the pack output folder, so each file lands at
        // data/<MODID>/examples/<name>.json. The test reads the files back from
        // data/fabricatedconditions/examples.
        Path folder = event.getGenerator().getPackOutput().getOutputFolder().resolve("data/" + FabricatedConditionsMod.MODID + "/examples");
        // Passing true makes the generator keep this provider and run it.
        event.getGenerator().addProvider(true, new DataProvider() {
            @Override
            public CompletableFuture<?> run(CachedOutput output) {
                // Waits for the registry lookup, then starts all three writes together. The
                // returned future completes only when every file is written.
                return event.getLookupProvider().thenCompose(registries -> CompletableFuture.allOf(
                        save(output, registries, folder, "true", new TrueCondition()),
                        save(output, registries, folder, "mod_loaded", new ModLoadedCondition("examplemod")),
                        save(output, registries, folder, "and", new AndCondition(List.of(new TrueCondition(), new AndCondition(List.of(new ModLoadedCondition("examplemod"))))))));
            }

            @Override
            public String getName() {
                return "Fabricated Conditions examples";
            }
        });
    }

    /**
     * Uses the name both as the stored value and as the file name: "true" is written to true.json
     * with value "true". It calls the codec-taking saveStable, which is the overload the mixin
     * hooks.
     */
    private static CompletableFuture<?> save(CachedOutput output, HolderLookup.Provider registries, Path folder, String name, ICondition condition) {
        return DataProvider.saveStable(output, registries, CODEC, Optional.of(new WithConditions<>(List.of(condition), name)), folder.resolve(name + ".json"));
    }
}
