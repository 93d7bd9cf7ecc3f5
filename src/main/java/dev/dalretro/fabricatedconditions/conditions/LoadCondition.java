/*
 * The base type for conditions: each implementation returns its own MapCodec, and CODEC dispatches
 * on a "condition" field naming that codec's entry in the registry, so only registered codecs can
 * be encoded or decoded.
 */
package dev.dalretro.fabricatedconditions.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import dev.dalretro.fabricatedconditions.FabricatedConditions;

import java.util.List;
import java.util.function.Function;

public interface LoadCondition {
    Codec<LoadCondition> CODEC = FabricatedConditions.CONDITION_SERIALIZERS.byNameCodec().dispatch("condition", LoadCondition::codec, Function.identity());
    Codec<List<LoadCondition>> LIST_CODEC = CODEC.listOf();

    MapCodec<? extends LoadCondition> codec();
}
