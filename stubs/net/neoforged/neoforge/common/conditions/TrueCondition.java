/*
 * Stand-in for NeoForge's TrueCondition.
 */
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.MapCodec;

/**
 * This stub lacks NeoForge's test method, which always passes.
 */
public final class TrueCondition implements ICondition {
    public static final TrueCondition INSTANCE = new TrueCondition();
    public static final MapCodec<TrueCondition> CODEC = MapCodec.unit(INSTANCE).stable();

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
