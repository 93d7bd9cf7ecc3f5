/*
 * Fabric-style always-true condition, kept as a single shared instance with a private constructor.
 */
package dev.dalretro.fabricatedconditions.fake_fabric;

import com.mojang.serialization.MapCodec;

public class FabricTrueCondition implements FakeFabricCondition {
    public static final FabricTrueCondition INSTANCE = new FabricTrueCondition();
    /**
     * A unit codec writes no fields, so the result is just {"condition":"fabric:true"}.
     */
    public static final MapCodec<FabricTrueCondition> CODEC = MapCodec.unit(INSTANCE).stable();

    private FabricTrueCondition() {
    }

    @Override
    public MapCodec<? extends FakeFabricCondition> codec() {
        return CODEC;
    }
}
