// Bukkit API stand-in; main is the server, reading console lines.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static final Map<String, Player> players = new LinkedHashMap<>();

    public static Player getPlayerExact(String name) {
        return players.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Bukkit has no main; here it loads the class named in plugin.yml, enables it, then replays
     * each stdin line as a join, hand, tab or command event.
     */
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")));
        plugin.onEnable();
        players.clear();
        CommandSender console = message -> System.out.println(ChatColor.stripColor(message));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] words = in.nextLine().split(" ", -1);
            if (words[0].equals("join")) {
                ItemStack hand = new ItemStack(Material.valueOf(words[2]), new LinkedHashMap<>());
                players.put(words[1], new Player(words[1], new PlayerInventory(hand), List.of(words).subList(3, words.length)));
            } else if (words[0].equals("hand")) {
                System.out.println(getPlayerExact(words[1]).getInventory().getItemInMainHand().enchantments());
            } else {
                int at = words[0].equals("tab") ? 1 : 0;
                CommandSender sender = words[at].equals("console") ? console : getPlayerExact(words[at]);
                String label = words[at + 1].substring(1);
                Command command = new Command(label);
                String[] rest = Arrays.copyOfRange(words, at + 2, words.length);
                if (at == 1) {
                    System.out.println(plugin.onTabComplete(sender, command, label, rest));
                } else if (!plugin.onCommand(sender, command, label, rest)) {
                    // On false, Bukkit sends the plugin.yml usage text instead.
                    System.out.println("Unknown command: " + label);
                }
            }
        }
    }
}
