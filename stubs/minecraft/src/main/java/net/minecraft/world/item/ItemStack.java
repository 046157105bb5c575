package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for Minecraft's ItemStack: a count of an item, its damage and its data components.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final @Nullable Item item;
    private int count;
    /**
     * Damage is its own field here, outside the component map, whereas Minecraft keeps it as a
     * data component.
     */
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * Only a max damage above 0 counts here; Minecraft also answers false for a stack with the
     * unbreakable component.
     */
    public boolean isDamageableItem() {
        return !isEmpty() && item.maxDamage() > 0;
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.maxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.clamp(damage, 0, getMaxDamage());
    }

    public boolean isValidRepairItem(ItemStack repair) {
        return !isEmpty() && item.repairMaterial() != null && repair.is(item.repairMaterial());
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        return components.containsKey(type) ? (T) components.get(type) : defaultValue;
    }

    /** Sets a component: what it was before. */
    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    /** Removes a component: what it was. */
    @SuppressWarnings("unchecked")
    public <T> @Nullable T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    @Override
    public String toString() {
        if (isEmpty()) return "-";
        StringBuilder out = new StringBuilder(count + " " + item.name());
        if (isDamageableItem()) out.append(", damage ").append(damage).append('/').append(item.maxDamage());
        components.forEach((type, value) -> out.append(", ").append(type.name()).append(' ').append(value));
        return out.toString();
    }
}
