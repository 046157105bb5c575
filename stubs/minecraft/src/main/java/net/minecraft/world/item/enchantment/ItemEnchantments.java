package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

import net.minecraft.core.Holder;

/**
 * Stand-in for Minecraft's ItemEnchantments: enchantments with their levels.
 */
public record ItemEnchantments(Object2IntMap<Holder<Enchantment>> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return levels.object2IntEntrySet();
    }

    @Override
    public String toString() {
        return entrySet().stream().map(e -> e.getKey().value() + " " + e.getIntValue()).toList().toString();
    }

    public static class Mutable {
        private final Object2IntMap<Holder<Enchantment>> levels;

        public Mutable(ItemEnchantments enchantments) {
            levels = new Object2IntLinkedOpenHashMap<>(enchantments.levels);
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return levels.getInt(enchantment);
        }

        public Set<Holder<Enchantment>> keySet() {
            return levels.keySet();
        }

        /**
         * Levels above 255 are stored as given here; Minecraft caps them at 255.
         */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level > 0) levels.put(enchantment, level);
            else levels.removeInt(enchantment);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(levels));
        }
    }
}
