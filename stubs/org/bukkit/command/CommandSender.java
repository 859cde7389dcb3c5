// Bukkit API stand-in.
package org.bukkit.command;

public interface CommandSender {

    // The console holds every permission.
    default boolean hasPermission(String permission) {
        return true;
    }

    void sendMessage(String message);
}
