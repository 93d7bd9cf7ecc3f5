/*
 * A condition that holds mod id strings. Its codec writes them as a "values" string array, and
 * dispatch adds the type, giving for example
 * {"condition":"fabric:any_mods_loaded","values":["x"]}.
 */
package dev.dalretro.fabricatedconditions.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record FabricAnyModsLoadedCondition(List<String> modIds) implements LoadCondition {
    public static final MapCodec<FabricAnyModsLoadedCondition> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            Codec.STRING.listOf().fieldOf("values").forGetter(FabricAnyModsLoadedCondition::modIds)
    ).apply(builder, FabricAnyModsLoadedCondition::new));

    @Override
    public MapCodec<? extends LoadCondition> codec() {
        return CODEC;
    }
}
