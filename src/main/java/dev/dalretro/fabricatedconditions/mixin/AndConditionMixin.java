/*
 * Converts a NeoForge AND condition by converting each child in turn, recursing through nested
 * conditions.
 */
package dev.dalretro.fabricatedconditions.mixin;

import dev.dalretro.fabricatedconditions.ConvertibleCondition;
import dev.dalretro.fabricatedconditions.FabricatedConditionsMod;
import dev.dalretro.fabricatedconditions.fake_fabric.FabricAndCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;

import java.util.List;
import java.util.Objects;

import net.neoforged.neoforge.common.conditions.AndCondition;
import net.neoforged.neoforge.common.conditions.ICondition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(AndCondition.class)
public abstract class AndConditionMixin implements ConvertibleCondition {
    @Shadow public abstract List<ICondition> children();

    @Override
    public FakeFabricCondition fabricatedconditions_convert() {
        // Children that cannot be converted return null and are dropped. For example,
        // AND(modLoaded "a", unsupported X) logs a warning for X and yields AND(["a"]).
        List<FakeFabricCondition> children = this.children().stream()
                .map(ConvertibleCondition.class::cast)
                .map(ConvertibleCondition::fabricatedconditions_convert)
                .filter(Objects::nonNull)
                .toList();
        // The empty result is still returned, so an AND condition with no values is written.
        if (children.isEmpty()) {
            FabricatedConditionsMod.LOGGER.warn("Empty AND condition list");
        }
        return new FabricAndCondition(children);
    }
}
