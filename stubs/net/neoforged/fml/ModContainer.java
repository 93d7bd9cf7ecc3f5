/*
 * Stand-in for FML's ModContainer, the host's handle on a loaded mod.
 */
package net.neoforged.fml;

public abstract class ModContainer {
}
