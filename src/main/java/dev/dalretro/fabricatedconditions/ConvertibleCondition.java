/*
 * Gives each condition a hook that turns it into a Fabric-style condition; unsupported types log a
 * warning and yield null.
 */
package dev.dalretro.fabricatedconditions;

import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;

import org.jetbrains.annotations.Nullable;

public interface ConvertibleCondition {
    @Nullable
    default FakeFabricCondition fabricatedconditions_convert() {
        FabricatedConditionsMod.LOGGER.warn("Condition type not supported for conversion: {}", this.getClass());
        return null;
    }
}
