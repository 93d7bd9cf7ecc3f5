/*
 * Stand-in for Minecraft's PackOutput: the folder that a data run writes into.
 */
package net.minecraft.data;

import java.nio.file.Path;

public record PackOutput(Path getOutputFolder) {
}
