// Bukkit API stand-in.
package org.bukkit;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.bukkit.enchantments.Enchantment;

public final class Registry<T> extends LinkedHashMap<NamespacedKey, T> implements Iterable<T> {

    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>();

    static {
        // Only these nine keys exist here; the game registers many more.
        for (String key : "protection fire_protection sharpness fire_aspect efficiency silk_touch unbreaking power mending".split(" ")) {
            ENCHANTMENT.put(NamespacedKey.minecraft(key), new Enchantment(NamespacedKey.minecraft(key)));
        }
    }

    @Override
    public Iterator<T> iterator() {
        return values().iterator();
    }
}
