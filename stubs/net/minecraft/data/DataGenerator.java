/*
 * Stand-in for Minecraft's DataGenerator: holds the providers of a data run and runs them.
 */
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return this.packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            this.providers.add(provider);
        }
        return provider;
    }

    public void run() {
        // Writes through NO_CACHE; Minecraft's generator writes through a hash cache that skips
        // unchanged files.
        CompletableFuture.allOf(this.providers.stream().map(provider -> provider.run(CachedOutput.NO_CACHE)).toArray(CompletableFuture[]::new)).join();
    }
}
