package org.bukkit;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import me.clip.placeholderapi.PlaceholderAPI;
import net.luckperms.api.LuckPerms;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit, and a stand-in server and LuckPerms plug-in. */
public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();
    private static final CommandSender console = new CommandSender(null);
    private static final Map<String, Player> players = new HashMap<>();
    private static final Map<String, String> luckPermsMeta = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) run(in.nextLine());
    }

    public static void start(File pluginsFolder) throws ReflectiveOperationException {
        Command lp = new Command();
        lp.setExecutor((sender, command, label, args) -> {
            if (args[3].equals("clear")) luckPermsMeta.keySet().removeIf(key -> key.startsWith(args[1] + " "));
            else luckPermsMeta.put(args[1] + " " + args[3].replace("set", "get"), args[4]);
            return true;
        });
        JavaPlugin.commands.put("lp", lp);
        pluginManager.register(LuckPerms.class, (LuckPerms) luckPerms(LuckPerms.class, null));
        pluginManager.plugins.put("LuckPerms", new JavaPlugin() {});

        Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) yml.get("name"));
        ((Map<?, ?>) yml.get("commands")).keySet().forEach(command -> JavaPlugin.commands.put((String) command, new Command()));
        pluginManager.plugins.put((String) yml.get("name"), plugin);
        plugin.onEnable();
    }

    // The LuckPerms API: a chain of calls from getUser(name) to getPrefix() or getSuffix() answers what lp set.
    private static Object luckPerms(Class<?> type, String user) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getReturnType() == String.class ? luckPermsMeta.get(user + " " + method.getName().toLowerCase())
                : luckPerms(method.getReturnType(), method.getName().equals("getUser") ? (String) args[0] : user));
    }

    public static void run(String line) {
        String[] words = line.split(" ", 3);
        try {
            if (words[0].equals("join")) {
                pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1], Player::new)));
            } else if (words[0].equals("papi")) System.out.println(PlaceholderAPI.setPlaceholders(players.get(words[1]), words[2]));
            else if (words[0].equals("as")) dispatchCommand(players.get(words[1]), words[2]);
            else dispatchCommand(console, line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Hands back the PluginManager, which plays the ServicesManager's role here, unlike Bukkit's
     * separate ServicesManager.
     */
    public static PluginManager getServicesManager() {
        return pluginManager;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        // A name that never joined gets a new Player that reports online, unlike Bukkit, whose
        // offline player for such a name is not online.
        return players.getOrDefault(name, new Player(name));
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = JavaPlugin.commands.get(words[0]);
        // An unknown command name throws here, where Bukkit reports an unknown command and returns
        // false; arguments split on every space.
        return command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
