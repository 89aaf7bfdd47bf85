package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's OfflinePlayer. */
public interface OfflinePlayer {
    boolean isOnline();

    Player getPlayer();
}
