/*
 * Runs as a Bukkit plugin that changes a player's LuckPerms suffix and prefix and a stored join
 * message, and exposes those values as PlaceholderAPI placeholders. onEnable must run first: it
 * sets the static instance, prepares the files, and registers the join listener, the command
 * executor and the placeholder hook. Suffix and prefix changes go out as console "lp user"
 * commands. Join messages live in joiner.yml under players.<name>.select-joiner, held in one
 * static FileConfiguration that the command, placeholder and join paths share and that is saved
 * after each change.
 */
package ru.solrovo.titles;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderHook;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.solrovo.titles.utils.Config;
import ru.solrovo.titles.utils.Utils;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
    private static Main instance;
    private static LuckPerms luckPerms;
    private static FileConfiguration data;

    public static Main getInstance() {
        return instance;
    }

    /**
     * Loads joiner.yml through Config.getFile on the first call and keeps it in the static field,
     * so every later read, set and save acts on the same in-memory copy.
     */
    public static FileConfiguration getJoinerData() {
        return data != null ? data : (data = Config.getFile("joiner.yml"));
    }

    /**
     * Writes the cached copy back to joiner.yml, loading it first if nothing is cached yet.
     */
    public static void saveJoinerData() {
        Config.save(getJoinerData(), "joiner.yml");
    }

    /**
     * Returns null whenever the LuckPerms plugin is not loaded; otherwise it looks up the service
     * provider on the first call and reuses the cached instance afterwards.
     */
    public static LuckPerms getLuckPerms() {
        if (Bukkit.getPluginManager().getPlugin("LuckPerms") != null) {
            if (luckPerms == null) {
                RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
                luckPerms = provider.getProvider();
            }
            return luckPerms;
        }
        return null;
    }

    @Override
    public void onEnable() {
        instance = this;

        saveDefaultConfig();
        // Loads joiner.yml into the cache and writes it straight back, before any command or
        // placeholder reads it.
        saveJoinerData();

        Bukkit.getPluginManager().registerEvents(this, this);
        getCommand("akyloffcustomization").setExecutor(this);

        // Placeholders are requested under this identifier with one of ssuffix, sprefix or
        // sjoiner; a null or offline player yields null.
        PlaceholderAPI.registerPlaceholderHook("acustomization", new PlaceholderHook() {
            @Override
            public String onRequest(OfflinePlayer player, String args) {
                if (player != null && player.isOnline()) {
                    return onPlaceholderRequest(player.getPlayer(), args);
                } else {
                    return null;
                }
            }

            @Override
            public String onPlaceholderRequest(Player player, String args) {
                // For a known argument with no stored value, the text under placeholder-null is
                // returned instead of null; unknown arguments reach the final return null.
                if (args.equals("ssuffix")) if (Utils.getSuffix(player) != null) return Utils.getSuffix(player); else return Utils.getString("placeholder-null");
                else if (args.equals("sprefix")) if (Utils.getPrefix(player) != null) return Utils.getPrefix(player); else return Utils.getString("placeholder-null");
                else if (args.equals("sjoiner")) if (getJoinerData().getString("players." + player.getName() + ".select-joiner") != null) return getJoinerData().getString("players." + player.getName() + ".select-joiner"); else return Utils.getString("placeholder-null");
                return null;
            }
        });
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, a sender holding titles.set gets both usage messages, set.usage then
        // clear.usage, while anyone else gets only no-permission.
        if (args.length == 0) {
            if (sender.hasPermission("titles.set")) Utils.sendMessage(sender, Utils.getMessage("set.usage"));
            else {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            Utils.sendMessage(sender, Utils.getMessage("clear.usage"));
            return true;
        }

        if (args[0].equalsIgnoreCase("set-title")) {
            if (!sender.hasPermission("titles.set")) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 3) {
                Utils.sendMessage(sender, Utils.getMessage("set.usage"));
                return true;
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            // Only args[2] is used, so for "set-title Steve &aHero extra" the suffix set is
            // "&aHero" and later words are dropped.
            String title = args[2];
            // The change is made by running "lp user <name> meta setsuffix <title>" as the
            // console, not through the object returned by getLuckPerms.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + player.getName() + " meta setsuffix " + title);

            // set.success is personalised by replacing %player% with the target name and %action%
            // with the Russian word for the changed item.
            Utils.sendMessage(sender, Utils.getMessage("set.success").replace("%player%", player.getName()).replace("%action%", "титул"));
        }

        if (args[0].equalsIgnoreCase("set-prefix")) {
            if (!sender.hasPermission("prefix.set")) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 3) {
                Utils.sendMessage(sender, Utils.getMessage("set.usage"));
                return true;
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            String prefix = args[2];
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + player.getName() + " meta setprefix " + prefix);

            Utils.sendMessage(sender, Utils.getMessage("set.success").replace("%player%", player.getName()).replace("%action%", "префикс"));
        }

        if (args[0].equalsIgnoreCase("set-join")) {
            if (!sender.hasPermission("join.set")) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 3) {
                Utils.sendMessage(sender, Utils.getMessage("set.usage"));
                return true;
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            String join = args[2];
            // Joiners are keyed by player name, not UUID. The value is written to joiner.yml at once.
            getJoinerData().set("players." + player.getName()+ ".select-joiner",  join);
            saveJoinerData();

            Utils.sendMessage(sender, Utils.getMessage("set.success").replace("%player%", player.getName()).replace("%action%", "джоинер"));
        }

        if (args[0].equalsIgnoreCase("clear-join")) {
            if (!sender.hasPermission("join.set")) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 2) {
                Utils.sendMessage(sender, Utils.getMessage("clear.usage"));
                return true;
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            // Setting the key to null removes select-joiner for that name, so getPlayerJoiner
            // returns null and nothing is broadcast on that player's next join.
            getJoinerData().set("players." + player.getName()+ ".select-joiner",  null);
            saveJoinerData();

            Utils.sendMessage(sender, Utils.getMessage("clear.success").replace("%player%", player.getName()).replace("%action%", "джоинер"));
        }

        if (args[0].equalsIgnoreCase("clear-prefix")) {
            if (!sender.hasPermission("prefix.set")) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 2) {
                Utils.sendMessage(sender, Utils.getMessage("clear.usage"));
                return true;
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + player.getName() + " meta clear");

            Utils.sendMessage(sender, Utils.getMessage("clear.success").replace("%player%", player.getName()).replace("%action%", "префикс"));
        }

        if (args[0].equalsIgnoreCase("clear-title")) {
            if (!sender.hasPermission("titles.set")) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 2) {
                Utils.sendMessage(sender, Utils.getMessage("clear.usage"));
                return true;
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + player.getName() + " meta clear ");

            Utils.sendMessage(sender, Utils.getMessage("clear.success").replace("%player%", player.getName()).replace("%action%", "титул"));
        }
        return true;
    }

    /**
     * Looks the join message up by the player's current name; a name with no entry gives null.
     */
    public String getPlayerJoiner(Player player) {
        return getJoinerData().getString("players." + player.getName() + ".select-joiner");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if (getPlayerJoiner(e.getPlayer()) != null) {
            Bukkit.broadcastMessage(getPlayerJoiner(e.getPlayer()));

        }
    }
}
