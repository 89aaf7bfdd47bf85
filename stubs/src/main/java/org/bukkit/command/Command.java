package org.bukkit.command;

/** Stand-in for Bukkit's plug-in command. */
public class Command {
    public CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
