package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** Stand-in for PlaceholderAPI's PlaceholderHook. */
public abstract class PlaceholderHook {
    /**
     * Abstract here, unlike PlaceholderAPI, where it defaults to calling onPlaceholderRequest.
     */
    public abstract String onRequest(OfflinePlayer player, String params);

    public abstract String onPlaceholderRequest(Player player, String params);
}
