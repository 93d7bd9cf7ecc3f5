/*
 * Stand-in for NeoForge's AndCondition.
 */
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record AndCondition(List<ICondition> children) implements ICondition {
    // Lazy, so that this class and ICondition can be initialised in either order.
    public static final MapCodec<AndCondition> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            Codec.lazyInitialized(() -> ICondition.LIST_CODEC).fieldOf("values").forGetter(AndCondition::children)
    ).apply(builder, AndCondition::new));

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
