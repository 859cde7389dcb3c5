// Bukkit API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    RED;

    @Override
    public String toString() {
        return "\u00a7c";
    }

    /**
     * Null throws here; Bukkit's version returns null.
     */
    public static String stripColor(String text) {
        return text.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("(?i)" + Pattern.quote("" + altColorChar) + "([0-9a-fk-orx])", "\u00a7$1");
    }
}
