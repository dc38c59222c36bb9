// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;

public interface ClientPacketListener {
    RegistryAccess registryAccess();
}
