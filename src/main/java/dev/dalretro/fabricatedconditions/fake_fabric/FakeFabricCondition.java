/*
 * Base type for Fabric-style conditions. Each implementation names its codec, and the shared
 * dispatch codec looks that codec up in the custom registry.
 */
package dev.dalretro.fabricatedconditions.fake_fabric;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import dev.dalretro.fabricatedconditions.FabricatedConditionsMod;

import java.util.List;
import java.util.function.Function;

public interface FakeFabricCondition {
    /**
     * Writes the codec's registry id under "condition" and then the codec's own fields; an
     * unregistered codec makes encoding fail.
     */
    Codec<FakeFabricCondition> CODEC = FabricatedConditionsMod.CONDITION_SERIALIZERS.byNameCodec().dispatch("condition", FakeFabricCondition::codec, Function.identity());
    Codec<List<FakeFabricCondition>> LIST_CODEC = CODEC.listOf();

    MapCodec<? extends FakeFabricCondition> codec();
}
