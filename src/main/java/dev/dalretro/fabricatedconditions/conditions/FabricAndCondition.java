/*
 * A condition that holds a list of nested conditions, stored under "values", and each entry goes
 * through LoadCondition's dispatching list codec, so "and" conditions can nest recursively.
 */
package dev.dalretro.fabricatedconditions.conditions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record FabricAndCondition(List<LoadCondition> conditions) implements LoadCondition {
    public static final MapCodec<FabricAndCondition> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            LIST_CODEC.fieldOf("values").forGetter(FabricAndCondition::conditions)
    ).apply(builder, FabricAndCondition::new));

    @Override
    public MapCodec<? extends LoadCondition> codec() {
        return CODEC;
    }
}
