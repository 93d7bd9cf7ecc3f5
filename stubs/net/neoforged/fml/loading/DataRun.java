/*
 * Stand-in for NeoForge's data run: does the host's part and no more. It boots the mixins, sets
 * the run kind from its arguments, constructs the mods on one mod bus, posts the registry events
 * and GatherDataEvent, and runs the data providers into the output folder.
 *
 * Arguments: <output folder> [--client] [--production]; without flags it is a data run in the dev
 * environment.
 */
package net.neoforged.fml.loading;

import dev.dalretro.fabricatedconditions.FabricatedConditionsMod;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.data.loading.DatagenModLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class DataRun {
    public static void main(String[] args) throws Exception {
        HostMixinService.boot();
        run(args, FabricatedConditionsMod::new);
    }

    @SafeVarargs
    public static void run(String[] args, Consumer<IEventBus>... mods) {
        List<String> flags = List.of(args);
        FMLLoader.production = flags.contains("--production");
        DatagenModLoader.runningDataGen = !flags.contains("--client");

        IEventBus bus = BusBuilder.builder().build();
        for (Consumer<IEventBus> mod : mods) {
            mod.accept(bus);
        }
        List<Registry<?>> registries = new ArrayList<>(List.of(NeoForgeRegistries.CONDITION_SERIALIZERS));
        registries.addAll(bus.post(new NewRegistryEvent()).getRegistries());
        registries.forEach(registry -> bus.post(new RegisterEvent(registry)));

        DataGenerator generator = new DataGenerator(Path.of(args[0]));
        bus.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(new HolderLookup.Provider() {
        })));
        generator.run();
    }
}
