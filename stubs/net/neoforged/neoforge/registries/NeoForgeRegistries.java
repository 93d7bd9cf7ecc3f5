/*
 * Stand-in for NeoForge's NeoForgeRegistries: here only the registry of condition codecs, holding
 * NeoForge's own conditions.
 */
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.AndCondition;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.conditions.TrueCondition;

/**
 * Only the condition codec registry exists in this stub, holding three of NeoForge's conditions
 * that are added when the class loads, not through registration events.
 */
public class NeoForgeRegistries {
    public static final Registry<MapCodec<? extends ICondition>> CONDITION_SERIALIZERS = new RegistryBuilder<>(ResourceKey.<MapCodec<? extends ICondition>>createRegistryKey(neoforge("condition_codecs"))).create();

    static {
        CONDITION_SERIALIZERS.register(neoforge("true"), TrueCondition.CODEC);
        CONDITION_SERIALIZERS.register(neoforge("mod_loaded"), ModLoadedCondition.CODEC);
        CONDITION_SERIALIZERS.register(neoforge("and"), AndCondition.CODEC);
    }

    private static ResourceLocation neoforge(String path) {
        return ResourceLocation.fromNamespaceAndPath("neoforge", path);
    }
}
