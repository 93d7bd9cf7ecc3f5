/*
 * Converts NeoForge's single-mod loaded check into Fabric's any-mods-loaded condition.
 */
package dev.dalretro.fabricatedconditions.mixin;

import dev.dalretro.fabricatedconditions.ConvertibleCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FabricAnyModsLoadedCondition;
import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;

import java.util.List;

import net.neoforged.neoforge.common.conditions.ModLoadedCondition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ModLoadedCondition.class)
public abstract class ModLoadedConditionMixin implements ConvertibleCondition {
    @Shadow
    public abstract String modid();

    /**
     * A one-element list makes "any" equal to this one mod; for example, modid "examplemod" gives
     * values ["examplemod"].
     */
    @Override
    public FakeFabricCondition fabricatedconditions_convert() {
        // Fabric's "any_mods_loaded"
        return new FabricAnyModsLoadedCondition(List.of(this.modid()));
    }
}
