/*
 * Mod entry point that exists only for development data generation. The constructor refuses to
 * load in production or outside datagen. It then registers a custom registry of Fabric-condition
 * codecs and queues the three built-in codecs into it. It also hooks the example data generator.
 * The registry must exist before FakeFabricCondition.CODEC can resolve codec names, so the
 * NewRegistryEvent listener and the deferred register are both attached to the mod bus during
 * construction.
 */
package dev.dalretro.fabricatedconditions;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import dev.dalretro.fabricatedconditions.fake_fabric.FabricAndCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FabricAnyModsLoadedCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FabricTrueCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;
import dev.dalretro.fabricatedconditions.test.FabricatedConditionsExampleDataGenerator;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.data.loading.DatagenModLoader;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

import org.slf4j.Logger;

@Mod(value = FabricatedConditionsMod.MODID)
public class FabricatedConditionsMod {

    public static final String MODID = "fabricatedconditions";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Fabric's resource-condition key, written next to NeoForge's own key by DataProviderHandler.
     */
    public static final String CONDITIONS_KEY = "fabric:load_conditions";

    /**
     * Builds an id in this mod's namespace, for example fcId("condition_codecs") gives
     * fabricatedconditions:condition_codecs.
     */
    public static ResourceLocation fcId(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public static final ResourceKey<Registry<MapCodec<? extends FakeFabricCondition>>> CONDITION_CODECS_KEY = ResourceKey.createRegistryKey(FabricatedConditionsMod.fcId("condition_codecs"));
    /**
     * Built here but only becomes live once registerRegistries adds it in NewRegistryEvent.
     */
    public static final Registry<MapCodec<? extends FakeFabricCondition>> CONDITION_SERIALIZERS = new RegistryBuilder<>(CONDITION_CODECS_KEY).create();

    /**
     * The "fabric" namespace makes the ids fabric:and, fabric:true and fabric:any_mods_loaded,
     * which are the names written into the "condition" field.
     */
    private static final DeferredRegister<MapCodec<? extends FakeFabricCondition>> CONDITION_CODECS = DeferredRegister.create(CONDITION_CODECS_KEY, "fabric");
    public static final DeferredHolder<MapCodec<? extends FakeFabricCondition>, MapCodec<FabricAndCondition>> AND_CONDITION = CONDITION_CODECS.register("and", () -> FabricAndCondition.CODEC);
    public static final DeferredHolder<MapCodec<? extends FakeFabricCondition>, MapCodec<FabricTrueCondition>> TRUE_CONDITION = CONDITION_CODECS.register("true", () -> FabricTrueCondition.CODEC);
    public static final DeferredHolder<MapCodec<? extends FakeFabricCondition>, MapCodec<FabricAnyModsLoadedCondition>> ANY_MODS_LOADED_CONDITION = CONDITION_CODECS.register("any_mods_loaded",
            () -> FabricAnyModsLoadedCondition.CODEC);

    public FabricatedConditionsMod(IEventBus modEventBus) {
        // Both checks run before any listener is added, so a rejected environment registers
        // nothing.
        if (FMLLoader.isProduction()) {
            throw new RuntimeException("Fabricated Conditions should not be used outside of the dev environment!");
        }
        if (!DatagenModLoader.isRunningDataGen()) {
            throw new RuntimeException("Fabricated Conditions should not be used outside of DataGen!");
        }

        modEventBus.addListener(FabricatedConditionsMod::registerRegistries);

        modEventBus.addListener(FabricatedConditionsExampleDataGenerator::gatherData);

        // Attaches the queued codecs so they enter CONDITION_SERIALIZERS when that registry's
        // register event fires.
        CONDITION_CODECS.register(modEventBus);
    }

    private static void registerRegistries(final NewRegistryEvent event) {
        event.register(CONDITION_SERIALIZERS);
    }

}
