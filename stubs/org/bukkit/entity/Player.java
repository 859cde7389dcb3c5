// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public record Player(String getName, PlayerInventory getInventory, List<String> permissions) implements CommandSender {

    @Override
    public boolean hasPermission(String permission) {
        // Only listed nodes count, unlike Bukkit's defaults and op grants.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName + "] " + ChatColor.stripColor(message));
    }
}
