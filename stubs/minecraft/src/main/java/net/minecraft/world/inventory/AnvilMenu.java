package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for Minecraft's AnvilMenu: repairs, merges enchantments and renames, for a cost in
 * levels; taking the result may damage the anvil.
 */
public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();
    /**
     * Nothing here ever sets this, so the 39-level cap for a pure rename and the unchanged repair
     * cost never apply; Minecraft sets it when renaming is the only change.
     */
    private boolean onlyRenaming;
    private int repairItemCountCost;
    private @Nullable String itemName;

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access, new ItemCombinerMenuSlotDefinition(2));
    }

    /** Pays the cost, uses up the inputs, and may damage the anvil. */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        if (!player.hasInfiniteMaterials()) player.giveExperienceLevels(-cost.get());
        inputSlots.setItem(0, ItemStack.EMPTY);
        ItemStack addition = inputSlots.getItem(1);
        if (repairItemCountCost > 0 && addition.getCount() > repairItemCountCost) addition.shrink(repairItemCountCost);
        else inputSlots.setItem(1, ItemStack.EMPTY);
        cost.set(0);
        access.execute((level, anvil) -> {
            if (!player.hasInfiniteMaterials() && level.random.nextFloat() < 0.12F) anvil.damageAnvil();
        });
    }

    @Override
    public boolean mayPickup(Player player, boolean present) {
        return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    public int getCost() {
        return cost.get();
    }

    /** A name of at most 50 characters, else null. */
    public static @Nullable String validateName(String name) {
        // Minecraft first strips disallowed characters from the name; this stub checks only the
        // length.
        return name.length() <= 50 ? name : null;
    }

    /** Sets the new name for the result; an empty one removes the name. */
    public boolean setItemName(String name) {
        String valid = validateName(name);
        if (valid == null || valid.equals(itemName)) return false;
        itemName = valid;
        createResult();
        return true;
    }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        cost.set(1);
        int price = 0;
        long tax = 0;
        // Only emptiness is checked here; Minecraft also clears the result when the left item
        // cannot hold enchantments.
        if (left.isEmpty()) {
            clearResult();
            return;
        }
        ItemStack result = left.copy();
        ItemStack addition = inputSlots.getItem(1);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(result));
        tax += (long) left.getOrDefault(DataComponents.REPAIR_COST, 0) + addition.getOrDefault(DataComponents.REPAIR_COST, 0);
        repairItemCountCost = 0;
        if (!addition.isEmpty()) {
            boolean usingBook = addition.is(Items.ENCHANTED_BOOK);
            if (result.isDamageableItem() && result.isValidRepairItem(addition)) {
                // each unit of material repairs a quarter of the max damage
                int units = 0;
                while (units < addition.getCount()) {
                    int repair = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
                    if (repair <= 0) break;
                    result.setDamageValue(result.getDamageValue() - repair);
                    price++;
                    units++;
                }
                if (units == 0) {
                    clearResult();
                    return;
                }
                repairItemCountCost = units;
            } else {
                if (!usingBook && !(result.is(addition.getItem()) && result.isDamageableItem())) {
                    clearResult();
                    return;
                }
                if (result.isDamageableItem() && !usingBook) {
                    // both items' durability, plus a bonus of 12 percent of the max
                    int durability = left.getMaxDamage() - left.getDamageValue() + addition.getMaxDamage() - addition.getDamageValue();
                    int damage = Math.max(result.getMaxDamage() - durability - result.getMaxDamage() * 12 / 100, 0);
                    if (damage < result.getDamageValue()) {
                        result.setDamageValue(damage);
                        price += 2;
                    }
                }
                boolean anyCompatible = false;
                boolean anyIncompatible = false;
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(addition).entrySet()) {
                    Holder<Enchantment> holder = entry.getKey();
                    int current = enchantments.getLevel(holder);
                    int level = entry.getIntValue();
                    level = current == level ? level + 1 : Math.max(level, current);
                    Enchantment enchantment = holder.value();
                    boolean compatible = enchantment.canEnchant(left) || left.is(Items.ENCHANTED_BOOK) || player.hasInfiniteMaterials();
                    for (Holder<Enchantment> other : enchantments.keySet()) {
                        if (!other.equals(holder) && !Enchantment.areCompatible(holder, other)) {
                            compatible = false;
                            price++;
                        }
                    }
                    if (!compatible) {
                        anyIncompatible = true;
                        continue;
                    }
                    anyCompatible = true;
                    if (level > enchantment.getMaxLevel()) level = enchantment.getMaxLevel();
                    enchantments.set(holder, level);
                    int anvilCost = usingBook ? Math.max(1, enchantment.getAnvilCost() / 2) : enchantment.getAnvilCost();
                    // Minecraft also sets the price to 40 when the left slot holds more than one
                    // item; this stub has no such rule.
                    price += anvilCost * level;
                }
                if (anyIncompatible && !anyCompatible) {
                    clearResult();
                    return;
                }
            }
        }
        if (itemName != null && !StringUtil.isBlank(itemName)) {
            if (!itemName.equals(left.getOrDefault(DataComponents.CUSTOM_NAME, left.getItem().name()))) {
                price++;
                result.set(DataComponents.CUSTOM_NAME, itemName);
            }
        } else if (itemName != null && left.has(DataComponents.CUSTOM_NAME)) {
            price++;
            result.remove(DataComponents.CUSTOM_NAME);
        }
        cost.set((int) Mth.clamp(tax + price, 0L, Integer.MAX_VALUE));
        if (price <= 0) result = ItemStack.EMPTY;
        if (onlyRenaming && cost.get() >= 40) cost.set(39);
        if (cost.get() >= 40 && !player.hasInfiniteMaterials()) result = ItemStack.EMPTY;
        if (!result.isEmpty()) {
            int repairCost = Math.max(result.getOrDefault(DataComponents.REPAIR_COST, 0), addition.getOrDefault(DataComponents.REPAIR_COST, 0));
            if (!onlyRenaming) repairCost = repairCost * 2 + 1;
            result.set(DataComponents.REPAIR_COST, repairCost);
            EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
        }
        resultSlots.setItem(0, result);
        broadcastChanges();
    }

    private void clearResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
        cost.set(0);
    }
}
