package org.bukkit.plugin;

/** Stand-in for Bukkit's RegisteredServiceProvider. */
public interface RegisteredServiceProvider<T> {
    T getProvider();
}
