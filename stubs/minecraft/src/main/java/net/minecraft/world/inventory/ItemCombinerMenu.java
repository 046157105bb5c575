package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for Minecraft's ItemCombinerMenu: input slots whose change makes a result, and a
 * result slot the player may take from.
 */
public abstract class ItemCombinerMenu {
    protected final Player player;
    protected final ContainerLevelAccess access;
    protected final SimpleContainer inputSlots;
    protected final SimpleContainer resultSlots = new SimpleContainer(1);

    /**
     * Ignores type and containerId, which Minecraft's menu passes on to its base menu along with
     * adding the slots.
     */
    public ItemCombinerMenu(@Nullable MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition slots) {
        this.player = inventory.player;
        this.access = access;
        this.inputSlots = new SimpleContainer(slots.inputs());
    }

    public abstract void createResult();

    public abstract boolean mayPickup(Player player, boolean present);

    protected abstract void onTake(Player player, ItemStack stack);

    public void setInput(int slot, ItemStack stack) {
        inputSlots.setItem(slot, stack);
        createResult();
    }

    public ItemStack getResult() {
        return resultSlots.getItem(0);
    }

    /** Takes the result where there is one and the player may: what was taken, or empty. */
    public ItemStack takeResult(Player player) {
        ItemStack result = getResult();
        if (result.isEmpty() || !mayPickup(player, true)) return ItemStack.EMPTY;
        resultSlots.setItem(0, ItemStack.EMPTY);
        onTake(player, result);
        return result;
    }

    /** Sends changed slots to the client: none here. */
    public void broadcastChanges() {
    }
}
