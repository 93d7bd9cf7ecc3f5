/*
 * Lets another mod add its own condition pair, a NeoForge codec and a matching Fabric-style codec,
 * under one name in its own namespace. Both registrations are queued on deferred registers. They
 * only reach the registries after registerAPI attaches them to a mod bus, and that step is skipped
 * outside data generation.
 */
package dev.dalretro.fabricatedconditions.api;

import com.mojang.serialization.MapCodec;

import dev.dalretro.fabricatedconditions.FabricatedConditionsMod;
import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.data.loading.DatagenModLoader;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FabricatedConditionsAPI {
    private final String modId;
    private final DeferredRegister<MapCodec<? extends ICondition>> NEO_CONDITIONS_CODECS;
    private final DeferredRegister<MapCodec<? extends FakeFabricCondition>> FAKE_FABRIC_CONDITION_CODECS;

    public FabricatedConditionsAPI(String modId) {
        this.modId = modId;
        this.NEO_CONDITIONS_CODECS = DeferredRegister.create(NeoForgeRegistries.CONDITION_SERIALIZERS, modId);
        // Targets this mod's codec registry by key, so the entries resolve once
        // FabricatedConditionsMod has registered it.
        this.FAKE_FABRIC_CONDITION_CODECS = DeferredRegister.create(FabricatedConditionsMod.CONDITION_CODECS_KEY, modId);
    }

    /**
     * The same name is used for both entries. For example, name "foo" with mod id "mymod" gives
     * mymod:foo in both registries.
     */
    public void registerFakeConditions(String name, Supplier<MapCodec<? extends ICondition>> neoVariant, Supplier<MapCodec<? extends FakeFabricCondition>> fabricVariant) {
        this.NEO_CONDITIONS_CODECS.register(name, neoVariant);
        this.FAKE_FABRIC_CONDITION_CODECS.register(name, fabricVariant);
    }

    public void registerAPI(IEventBus bus) {
        // skip if not in data run mode
        if (!DatagenModLoader.isRunningDataGen()) return;

        this.NEO_CONDITIONS_CODECS.register(bus);
        this.FAKE_FABRIC_CONDITION_CODECS.register(bus);
    }

    public String getModId() {
        return modId;
    }
}
