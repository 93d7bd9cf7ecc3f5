/*
 * Makes every NeoForge ICondition a ConvertibleCondition, inheriting the default
 * warn-and-return-null conversion.
 */
package dev.dalretro.fabricatedconditions.mixin;

import dev.dalretro.fabricatedconditions.ConvertibleCondition;

import net.neoforged.neoforge.common.conditions.ICondition;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ICondition.class)
public interface IConditionMixin extends ConvertibleCondition {
}
