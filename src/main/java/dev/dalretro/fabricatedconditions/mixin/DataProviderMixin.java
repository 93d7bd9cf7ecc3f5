/*
 * Hooks DataProvider.saveStable: once the value is encoded and before the JSON is written, hands
 * the value, its ops and the encoded element to DataProviderHandler.
 */
package dev.dalretro.fabricatedconditions.mixin;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import dev.dalretro.fabricatedconditions.DataProviderHandler;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.RegistryOps;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/**
 * Targets the DataProvider interface itself, so the injection lands in its static saveStable
 * overload that takes a codec, not in any class that implements it.
 */
@Mixin(DataProvider.class)
public interface DataProviderMixin {
    /**
     * Fires just before the inner call to the JsonElement overload, after encodeStart has produced
     * the element and before anything is written. CAPTURE_FAILHARD makes the mixin fail when
     * applied if the captured locals, registryops then element, stop matching.
     */
    @Inject(method = "saveStable(Lnet/minecraft/data/CachedOutput;Lnet/minecraft/core/HolderLookup$Provider;Lcom/mojang/serialization/Codec;Ljava/lang/Object;Ljava/nio/file/Path;)Ljava/util/concurrent/CompletableFuture;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/data/DataProvider;saveStable(Lnet/minecraft/data/CachedOutput;Lcom/google/gson/JsonElement;Ljava/nio/file/Path;)Ljava/util/concurrent/CompletableFuture;"),
            locals = LocalCapture.CAPTURE_FAILHARD)
    private static <T> void fabricatedconditions_addFabricConditions(CachedOutput output, HolderLookup.Provider registries, Codec<T> codec, T value, Path path,
            CallbackInfoReturnable<CompletableFuture<?>> cir, RegistryOps<JsonElement> registryops, JsonElement element) {
        // Any change the handler makes to the element in place is what gets written, because the
        // write call comes after this callback.
        DataProviderHandler.addFabricConditions(value, registryops, element);
    }
}
