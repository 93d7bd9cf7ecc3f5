/*
 * Fabric-style condition listing mod ids, of which at least one must be loaded for the resource to
 * apply.
 */
package dev.dalretro.fabricatedconditions.fake_fabric;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record FabricAnyModsLoadedCondition(List<String> modIds) implements FakeFabricCondition {
    /**
     * Encodes, for example, as {"condition":"fabric:any_mods_loaded","values":["examplemod"]}.
     */
    public static final MapCodec<FabricAnyModsLoadedCondition> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            Codec.STRING.listOf().fieldOf("values").forGetter(FabricAnyModsLoadedCondition::modIds)
    ).apply(builder, FabricAnyModsLoadedCondition::new));

    @Override
    public MapCodec<? extends FakeFabricCondition> codec() {
        return CODEC;
    }
}
