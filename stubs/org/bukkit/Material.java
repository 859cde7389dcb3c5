// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_SWORD, BOW;

    public boolean isAir() {
        return this == AIR;
    }
}
