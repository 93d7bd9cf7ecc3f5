/*
 * Older setup of this mod, no longer an entry point: FabricatedConditionsMod is the one @Mod class
 * for the mod id, and registers the same registry key. This one creates a registry of
 * load-condition codecs and fills it with three codecs
 * under the "fabric" namespace. The registry key, the registry and the deferred register are
 * static, and the three codec entries are queued on the deferred register at class load. In a
 * non-production environment the constructor attaches the registry-creation listener, a
 * data-generation listener and the deferred register to the mod event bus, which puts the registry
 * and its entries in place. In production it logs an error and returns before adding anything, so
 * neither the registry nor its codecs are registered.
 */
package dev.dalretro.fabricatedconditions;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import dev.dalretro.fabricatedconditions.conditions.FabricAndCondition;
import dev.dalretro.fabricatedconditions.conditions.FabricAnyModsLoadedCondition;
import dev.dalretro.fabricatedconditions.conditions.FabricTrueCondition;
import dev.dalretro.fabricatedconditions.conditions.LoadCondition;
import dev.dalretro.fabricatedconditions.test.FabricatedConditionsExampleDataGenerator;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

import org.slf4j.Logger;

public class FabricatedConditions {
    public static final String MODID = "fabricatedconditions";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * JSON key under which Handler writes the converted condition list, next to the existing
     * "neoforge:conditions" entry.
     */
    public static final String CONDITIONS_KEY = "fabric:load_conditions";

    /**
     * Builds an id in this mod's namespace, for example fcId("condition_codecs") gives
     * "fabricatedconditions:condition_codecs", the name of the codec registry.
     */
    public static ResourceLocation fcId(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public static ResourceLocation fabricId(String path) {
        return ResourceLocation.fromNamespaceAndPath("fabric", path);
    }

    public static final ResourceKey<Registry<MapCodec<? extends LoadCondition>>> CONDITION_CODECS_KEY = ResourceKey.createRegistryKey(fcId("condition_codecs"));
    /**
     * Built eagerly when the class loads, and reachable by the game only once registerRegistries
     * passes it to NewRegistryEvent.
     */
    public static final Registry<MapCodec<? extends LoadCondition>> CONDITION_SERIALIZERS = new RegistryBuilder<>(CONDITION_CODECS_KEY).create();

    /**
     * Entries take the "fabric" namespace, so they are named fabric:and, fabric:true and
     * fabric:any_mods_loaded, and LoadCondition.CODEC writes these names as condition types.
     */
    private static final DeferredRegister<MapCodec<? extends LoadCondition>> CONDITION_CODECS = DeferredRegister.create(CONDITION_CODECS_KEY, "fabric");

    public static final DeferredHolder<MapCodec<? extends LoadCondition>, MapCodec<FabricAndCondition>> AND_CONDITION = CONDITION_CODECS.register("and", () -> FabricAndCondition.CODEC);
    public static final DeferredHolder<MapCodec<? extends LoadCondition>, MapCodec<FabricTrueCondition>> TRUE_CONDITION = CONDITION_CODECS.register("true", () -> FabricTrueCondition.CODEC);
    public static final DeferredHolder<MapCodec<? extends LoadCondition>, MapCodec<FabricAnyModsLoadedCondition>> ANY_MODS_LOADED_CONDITION = CONDITION_CODECS.register("any_mods_loaded", () -> FabricAnyModsLoadedCondition.CODEC);

    public FabricatedConditions(IEventBus modEventBus, ModContainer modContainer) {
        // The early return skips every listener below, so in production none of the codecs below
        // can be looked up by name.
        if (FMLLoader.isProduction()) {
            LOGGER.error("Fabricated Conditions should not be used outside of a development environment!");
            return;
        }

        modEventBus.addListener(FabricatedConditions::registerRegistries);

        modEventBus.addListener(FabricatedConditionsExampleDataGenerator::gatherData);
        // Attaching the deferred register to the bus is what turns the three queued suppliers into
        // registry entries.
        CONDITION_CODECS.register(modEventBus);
    }

    /**
     * Handles NewRegistryEvent by registering the prebuilt codec registry, the target of
     * CONDITION_CODECS.
     */
    private static void registerRegistries(NewRegistryEvent event) {
        event.register(CONDITION_SERIALIZERS);
    }
}
