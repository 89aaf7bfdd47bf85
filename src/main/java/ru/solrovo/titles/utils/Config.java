/*
 * Loads and saves YAML files by name in the plug-in's data folder, so getFile and save with one
 * name share a file; a failed save only prints its stack trace and the caller is not told.
 */
package ru.solrovo.titles.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.solrovo.titles.Main;

public class Config {
    public static FileConfiguration getFile(String name) {
        return YamlConfiguration.loadConfiguration(new File(Main.getInstance().getDataFolder(), name));
    }

    public static void save(FileConfiguration config, String name) {
        try {
            config.save(new File(Main.getInstance().getDataFolder(), name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
