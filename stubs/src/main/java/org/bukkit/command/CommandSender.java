package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: the console (no name) holds every permission, a player none. */
public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String node) {
        return name == null;
    }

    public void sendMessage(String message) {
        System.out.println(name == null ? message : name + ": " + message);
    }
}
