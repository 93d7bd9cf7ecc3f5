/*
 * Gives a condition a hook for conversion into a LoadCondition; the default logs a warning with
 * the runtime class and returns null, which Handler skips.
 */
package dev.dalretro.fabricatedconditions.conditions;

import dev.dalretro.fabricatedconditions.FabricatedConditions;

import org.jetbrains.annotations.Nullable;

public interface ConvertibleCondition {
    @Nullable
    default LoadCondition fabricatedconditions_convert() {
        FabricatedConditions.LOGGER.warn("Condition type not supported for conversion: {}", getClass());
        return null;
    }
}
