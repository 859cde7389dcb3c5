// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public record ItemStack(Material getType, Map<String, Integer> enchantments) {

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        // Keys the map by bare key text, dropping the namespace Bukkit keeps.
        enchantments.put(enchantment.getKey().getKey(), level);
    }
}
