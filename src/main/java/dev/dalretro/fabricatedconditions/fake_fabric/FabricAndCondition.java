/*
 * Fabric-style AND condition holding nested conditions that are themselves encoded through the
 * dispatch codec.
 */
package dev.dalretro.fabricatedconditions.fake_fabric;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record FabricAndCondition(List<FakeFabricCondition> conditions) implements FakeFabricCondition {
    /**
     * Encodes as {"condition":"fabric:and","values":[...]}. Each child carries its own "condition"
     * id.
     */
    public static final MapCodec<FabricAndCondition> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            FakeFabricCondition.LIST_CODEC.fieldOf("values").forGetter(FabricAndCondition::conditions)
    ).apply(builder, FabricAndCondition::new));

    @Override
    public MapCodec<? extends FakeFabricCondition> codec() {
        return CODEC;
    }
}
