/*
 * Applies any enchantment at a level from 1 to 255 to the item in a player's main hand, bypassing
 * the normal level and item rules. onEnable reads the configured language and loads a messages
 * file, which must happen before any message lookup, since every reply goes through msgPrefixed.
 * The command path checks permissions, resolves the target player, parses the level and
 * enchantment, then checks the held item before applying. Enchantments resolve by registry index,
 * exact key or a looser name match, and tab completion offers keys, a level and online player
 * names.
 */
package net.pelveno.unlimitenchant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class UnlimitedEnchantPlugin extends JavaPlugin {

    /**
     * Checked in onCommand and substituted for {max} in every message.
     */
    private static final int MAX_LEVEL = 255;
    private YamlConfiguration messages;
    private String language;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Defaults to Spanish when the config has no language key.
        this.language = getConfig().getString("language", "es");
        loadMessages();
        logRaw(colorize(replacePlaceholders(msg("plugin-enabled"))));
    }

    private void loadMessages() {
        String lang = language.toLowerCase(Locale.ROOT);
        // Unsupported languages fall back to English
        switch (lang) {
            // The empty arm keeps lang unchanged for the supported codes.
            case "en", "es", "de", "ru", "zh", "fr", "pt", "pl" -> {
            }
            default -> lang = "en";
        }
        String fileName = "messages_" + lang + ".yml";
        File langFile = new File(getDataFolder(), fileName);
        // The bundled file is copied only when absent, so edits made on disk survive restarts.
        if (!langFile.exists()) {
            saveResource(fileName, false);
        }
        messages = YamlConfiguration.loadConfiguration(langFile);
    }

    private void logRaw(String s) {
        // Console output drops the colour codes that colorize added.
        getLogger().info(ChatColor.stripColor(s));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("unlimitenchant")) return false;
        if (!sender.hasPermission("unlimitenchant.use")) {
            sender.sendMessage(msgPrefixed("no-permission"));
            return true;
        }
        if (args.length < 2) {
            sender.sendMessage(msgPrefixed("usage", Map.of("label", label)));
            return true;
        }
        String enchantArg = args[0];
        String levelArg = args[1];
        Player target;
        // A third argument names another player and needs the extra permission, which is checked
        // before the name lookup.
        if (args.length >= 3) {
            if (!sender.hasPermission("unlimitenchant.others")) {
                sender.sendMessage(msgPrefixed("no-permission-others"));
                return true;
            }
            target = Bukkit.getPlayerExact(args[2]);
            if (target == null) {
                sender.sendMessage(msgPrefixed("player-not-found"));
                return true;
            }
        } else {
            if (!(sender instanceof Player p)) {
                sender.sendMessage(msgPrefixed("need-player"));
                return true;
            }
            target = p;
        }
        int level;
        try {
            // Non-numeric or overflowing input such as "99999999999" throws here and is reported
            // as an invalid level.
            level = Integer.parseInt(levelArg);
        } catch (NumberFormatException e) {
            sender.sendMessage(msgPrefixed("invalid-level"));
            return true;
        }
        // For example 0 and 256 are rejected while 255 passes.
        if (level < 1 || level > MAX_LEVEL) {
            sender.sendMessage(msgPrefixed("level-range"));
            return true;
        }
        Enchantment enchantment = resolveEnchantment(enchantArg);
        if (enchantment == null) {
            sender.sendMessage(msgPrefixed("unknown-enchant"));
            return true;
        }
        ItemStack item = target.getInventory().getItemInMainHand();
        if (item == null || item.getType().isAir()) {
            sender.sendMessage(msgPrefixed("no-item"));
            return true;
        }
        try {
            // Unlike addEnchantment, this skips the level cap and item-type checks.
            item.addUnsafeEnchantment(enchantment, level);
        } catch (Exception ex) {
            // The "?" fallback is needed because Map.of rejects null values.
            sender.sendMessage(msgPrefixed("error-applying", Map.of("error", ex.getMessage() == null ? "?" : ex.getMessage())));
            return true;
        }
        sender.sendMessage(msgPrefixed("apply-success", Map.of("enchant", enchantment.getKey().getKey(), "level", String.valueOf(level))));
        // A reference comparison, so a player enchanting their own item gets only the success
        // message.
        if (sender != target) {
            target.sendMessage(msgPrefixed("notify-target", Map.of("enchant", enchantment.getKey().getKey(), "level", String.valueOf(level))));
        }
        return true;
    }

    private Enchantment resolveEnchantment(String input) {
        // A plain number selects the enchantment by its position in the registry
        if (input.matches("\\d{1,9}")) {
            int idx = Integer.parseInt(input);
            List<Enchantment> list = new ArrayList<>();
            // Copies the registry in iteration order so it can be indexed.
            for (Enchantment e : Registry.ENCHANTMENT) list.add(e);
            // An out-of-range index falls through to the name lookup; for example "999" is then
            // tried as the key minecraft:999.
            if (idx >= 0 && idx < list.size()) return list.get(idx);
        }
        // For example "Fire Aspect" becomes "fire_aspect".
        String normalized = input.toLowerCase(Locale.ROOT).replace("-", "_").replace(" ", "_");
        // Only keys in the minecraft namespace are found here.
        Enchantment byKey = Registry.ENCHANTMENT.get(NamespacedKey.minecraft(normalized));
        if (byKey != null) return byKey;
        // Lenient match: ignore case and underscores
        for (Enchantment e : Registry.ENCHANTMENT) {
            // Ignoring underscores lets "fireaspect" match "fire_aspect"; the first match in
            // registry order wins.
            if (e.getKey().getKey().equalsIgnoreCase(normalized) || e.getKey().getKey().replace("_", "").equalsIgnoreCase(normalized.replace("_", ""))) {
                return e;
            }
        }
        return null;
    }

    private String colorize(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    private String msg(String key) {
        // A missing key yields a visible red placeholder instead of null.
        return messages.getString(key, ChatColor.RED + "Missing message key: " + key);
    }

    private String replacePlaceholders(String input) {
        return input.replace("{max}", String.valueOf(MAX_LEVEL));
    }

    private String msgPrefixed(String key) {
        return msgPrefixed(key, Collections.emptyMap());
    }

    private String msgPrefixed(String key, Map<String, String> extras) {
        String base = msg(key);
        base = replacePlaceholders(base);
        for (Map.Entry<String, String> e : extras.entrySet()) {
            // Runs after {max}, and the values go in literally.
            base = base.replace('{' + e.getKey() + '}', e.getValue());
        }
        // Colorizing after the prefix and extras are joined means & codes in the prefix and in
        // inserted values such as error text are translated too.
        String prefix = messages.getString("prefix", "");
        return colorize(prefix + base);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Returning null for other commands leaves completion to Bukkit's default.
        if (!command.getName().equalsIgnoreCase("unlimitenchant")) return null;
        if (args.length == 1) {
            String prefix = args[0].toLowerCase(Locale.ROOT);
            return StreamSupport.stream(Registry.ENCHANTMENT.spliterator(), false)
                    .map(e -> e.getKey().getKey())
                    .filter(k -> k.startsWith(prefix))
                    .sorted()
                    .collect(Collectors.toList());
        } else if (args.length == 2) {
            // Always suggests "1", whatever has been typed.
            return Collections.singletonList("1");
        } else if (args.length == 3 && sender.hasPermission("unlimitenchant.others")) {
            String prefix = args[2].toLowerCase(Locale.ROOT);
            return Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(n -> n.toLowerCase(Locale.ROOT).startsWith(prefix))
                    .sorted()
                    .collect(Collectors.toList());
        }
        // Used past the third argument, or at the third argument when the sender lacks the others
        // permission.
        return Collections.emptyList();
    }
}
