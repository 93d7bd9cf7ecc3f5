/*
 * Stand-in for FML's FMLLoader: whether the game runs in production. The launcher sets it from its
 * run configuration, as the host does.
 */
package net.neoforged.fml.loading;

public class FMLLoader {
    static boolean production = true;

    public static boolean isProduction() {
        return production;
    }
}
