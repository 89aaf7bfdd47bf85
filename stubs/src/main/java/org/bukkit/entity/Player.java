package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player; one who has joined stays online. */
public class Player extends CommandSender implements OfflinePlayer {
    public Player(String name) {
        super(name);
    }

    public boolean isOnline() {
        return true;
    }

    public Player getPlayer() {
        return this;
    }
}
