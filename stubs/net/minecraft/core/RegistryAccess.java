// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

/**
 * A record here; Minecraft's RegistryAccess is an interface.
 */
public record RegistryAccess(Registry<? extends Registry<?>> registries) implements HolderLookup.Provider {
    public static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess(registries);
    }
}
