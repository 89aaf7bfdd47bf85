package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's FileConfiguration: YAML with dotted paths into nested sections. */
public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public static FileConfiguration loadConfiguration(File file) {
        FileConfiguration config = new YamlConfiguration();
        try {
            config.root = Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), config.root);
        } catch (IOException e) {
            // A missing file loads as an empty configuration.
        }
        return config;
    }

    public String getString(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node == null ? null : node.toString();
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        // Unlike Bukkit, which creates missing parent folders first, this write fails when the
        // folder is absent.
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }
}
