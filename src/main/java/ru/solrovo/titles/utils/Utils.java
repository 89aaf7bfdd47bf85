/*
 * Reads strings from the plug-in's main config, where getMessage adds the messages. prefix, so
 * getMessage("x") reads messages.x; passes text unchanged to a sender; and reads a player's prefix
 * or suffix by name from LuckPerms cached meta data, giving null when no LuckPerms instance is
 * held.
 */
package ru.solrovo.titles.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.solrovo.titles.Main;

public class Utils {
    public static String getString(String path) {
        return Main.getInstance().getConfig().getString(path);
    }

    public static String getMessage(String path) {
        return getString("messages." + path);
    }

    public static void sendMessage(CommandSender sender, String text) {
        sender.sendMessage(text);
    }

    public static String getPrefix(Player player) {
        return Main.getLuckPerms() != null ? Main.getLuckPerms().getUserManager().getUser(player.getName()).getCachedData().getMetaData().getPrefix() : null;
    }

    public static String getSuffix(Player player) {
        return Main.getLuckPerms() != null ? Main.getLuckPerms().getUserManager().getUser(player.getName()).getCachedData().getMetaData().getSuffix() : null;
    }
}
