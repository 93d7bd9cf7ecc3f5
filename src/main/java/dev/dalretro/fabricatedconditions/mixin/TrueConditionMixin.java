/*
 * Converts NeoForge's always-true condition into the Fabric equivalent.
 */
package dev.dalretro.fabricatedconditions.mixin;

import dev.dalretro.fabricatedconditions.ConvertibleCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FabricTrueCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;

import net.neoforged.neoforge.common.conditions.TrueCondition;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(TrueCondition.class)
public class TrueConditionMixin implements ConvertibleCondition {
    @Override
    public FakeFabricCondition fabricatedconditions_convert() {
        // Returns the shared singleton, matching the unit codec that decodes back to INSTANCE.
        return FabricTrueCondition.INSTANCE;
    }
}
