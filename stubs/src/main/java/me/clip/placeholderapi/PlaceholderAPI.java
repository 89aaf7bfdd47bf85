package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;

/** Stand-in for PlaceholderAPI: fills %identifier_params% through the hook registered for the identifier. */
public class PlaceholderAPI {
    private static final Map<String, PlaceholderHook> hooks = new HashMap<>();

    /**
     * Here a repeated identifier replaces its hook; PlaceholderAPI keeps the first and returns
     * false.
     */
    public static void registerPlaceholderHook(String identifier, PlaceholderHook hook) {
        hooks.put(identifier, hook);
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text).replaceAll(match -> {
            String value = hooks.containsKey(match.group(1)) ? hooks.get(match.group(1)).onRequest(player, match.group(2)) : null;
            return Matcher.quoteReplacement(value != null ? value : match.group());
        });
    }
}
