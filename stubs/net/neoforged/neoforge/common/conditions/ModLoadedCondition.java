/*
 * Stand-in for NeoForge's ModLoadedCondition.
 */
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Unlike NeoForge's ModLoadedCondition, this stub cannot test whether the mod is loaded.
 */
public record ModLoadedCondition(String modid) implements ICondition {
    public static final MapCodec<ModLoadedCondition> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            Codec.STRING.fieldOf("modid").forGetter(ModLoadedCondition::modid)
    ).apply(builder, ModLoadedCondition::new));

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
