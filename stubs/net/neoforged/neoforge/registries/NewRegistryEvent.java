/*
 * Stand-in for NeoForge's NewRegistryEvent: collects the registries that mods add.
 */
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;

/**
 * Only register is imitated; NeoForge's event also offers create for a RegistryBuilder.
 */
public class NewRegistryEvent extends Event {
    private final List<Registry<?>> registries = new ArrayList<>();

    public void register(Registry<?> registry) {
        this.registries.add(registry);
    }

    public List<Registry<?>> getRegistries() {
        return this.registries;
    }
}
