/*
 * Reworks the anvil's result pricing and several of its fixed limits from config values. Each
 * createResult call starts by resetting the shared accumulator fields. Hooks placed before or
 * after the material repair, item repair, enchantment merge, incompatible enchantment and rename
 * or unrename steps then add configured prices to totalPrice and fold each step's flags together.
 * At the Mth.clamp call, createResultFinish turns the accumulators into the final cost, fills and
 * syncs the result slot, and cancels the rest of the vanilla method. Other hooks swap vanilla
 * constants for config values and let a zero-cost result be taken when config allows it.
 */
package dev.brabenex.qubit.anvil.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.brabenex.qubit.anvil.QubitAnvil;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.Nullable;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends ItemCombinerMenu so the inherited player, resultSlots and broadcastChanges can be used
 * directly on the target AnvilMenu.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu {
    /**
     * ItemCombinerMenu has no no-argument constructor, so this class must declare one to compile
     * as its subclass.
     */
    public AnvilMenuMixin(@Nullable MenuType<?> type, int syncId, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition slots) {
        super(type, syncId, inventory, access, slots);
    }

    /**
     * Applies the configured prior work formula to the base repair cost, capped by the config
     */
    @Unique
    private static int newRepairCost(int max) {
        var prior = QubitAnvil.config.priorWork();
        // For example, with max 3, multiplier 2, constant 1 and cap 39, the result is min(3*2+1,
        // 39) = 7.
        return Math.min(max * prior.multiplier() + prior.constant(), prior.cap());
    }

    /**
     * Replaces the integer 50 in validateName, so names are accepted up to the configured length
     * instead.
     */
    @ModifyConstant(method = "validateName", constant = @Constant(intValue = 50))
    private static int maxNameLength(int constant) {
        return QubitAnvil.config.maxNameLength();
    }

    /**
     * Replaces the 0.12 float in the onTake lambda with the configured chance.
     */
    @ModifyConstant(method = "lambda$onTake$0", constant = @Constant(floatValue = 0.12f))
    private static float damageAnvilChance(float constant) {
        return QubitAnvil.config.damageAnvilChance();
    }

    @WrapMethod(method = "mayPickup")
    private boolean mayPickup(Player player, boolean present, Operation<Boolean> op) {
        // && binds tighter than ||, so the vanilla answer is kept and only widened for a zero cost
        // when zeroAllowed is set.
        return op.call(player, present) || cost.get() == 0 && QubitAnvil.config.zeroAllowed();
    }

    /**
     * Starts true and is AND-folded, so one step whose config disables capping disables it for the
     * whole result.
     */
    @Unique
    private boolean cappingBelowTooExpensive;
    /**
     * Starts false and is OR-folded, so one step that uses prior work is enough to add the vanilla
     * tax to the price.
     */
    @Unique
    private boolean usingPriorWork;
    /**
     * OR-folded like usingPriorWork; when set, the result's repair cost goes through
     * newRepairCost.
     */
    @Unique
    private boolean addingPriorWork;
    /**
     * Held as a long so the summed step prices cannot overflow before being clamped to priceCap.
     */
    @Unique
    private long totalPrice;

    @Shadow
    @Final
    private DataSlot cost;
    @Shadow
    private boolean onlyRenaming;
    /**
     * Set by the rename and unrename hooks and ANDed into onlyRenaming at the end, so onlyRenaming
     * stays true only if a name change happened and no other step cleared it.
     */
    @Unique
    private boolean renaming;

    /**
     * These fields live on the menu and survive between createResult calls, so they must be reset
     * at its start or prices would carry over into the next result.
     */
    @Inject(at = @At("HEAD"), method = "createResult")
    private void createResultInit(CallbackInfo ci) {
        totalPrice = 0;
        cappingBelowTooExpensive = true;
        usingPriorWork = false;
        addingPriorWork = false;

        // only renaming until a non rename operation
        onlyRenaming = true;
        renaming = false;
    }

    /**
     * No ordinal is given, so every integer 4 constant inside createResult is replaced by the
     * configured denominator.
     */
    @ModifyConstant(method = "createResult", constant = @Constant(intValue = 4))
    private static int repairDenominator(int constant) {
        return QubitAnvil.config.materialRepair().denominator();
    }

    /**
     * Runs just before the first setDamageValue call site in createResult, the material repair
     * path.
     */
    @Inject(method = "createResult", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;setDamageValue (I)V", ordinal = 0))
    private void doMaterialRepair(CallbackInfo ci) {
        totalPrice += QubitAnvil.config.materialRepair().price();
        cappingBelowTooExpensive &= QubitAnvil.config.materialRepair().capBelowTooExpensive();
        usingPriorWork |= QubitAnvil.config.materialRepair().usePriorWork();
        addingPriorWork |= QubitAnvil.config.materialRepair().addPriorWork();
        onlyRenaming = false;
    }

    /**
     * Replaces the integer 12 in createResult with the configured bonus percent.
     */
    @ModifyConstant(method = "createResult", constant = @Constant(intValue = 12))
    private static int bonusDurabilityPercent(int constant) {
        return QubitAnvil.config.itemRepair().bonusPercent();
    }

    /**
     * Runs before the second setDamageValue call site, the item-with-item repair path.
     */
    @Inject(method = "createResult", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;setDamageValue (I)V", ordinal = 1))
    private void doItemRepair(CallbackInfo ci) {
        totalPrice += QubitAnvil.config.itemRepair().price();
        cappingBelowTooExpensive &= QubitAnvil.config.itemRepair().capBelowTooExpensive();
        usingPriorWork |= QubitAnvil.config.itemRepair().usePriorWork();
        addingPriorWork |= QubitAnvil.config.itemRepair().addPriorWork();
        onlyRenaming = false;
    }

    /**
     * Replaces the value stored by the second write to level, so combining the existing level with
     * the addition's entry level follows the configured rule.
     */
    @ModifyVariable(method = "createResult", name = "level", at = @At(value = "STORE", ordinal = 1))
    private int combineLevels(
            int old,
            @Local(name = "current") int current,
            @Local(name = "entry") Object2IntMap.Entry<Holder<Enchantment>> entry
    ) {
        int added = entry.getIntValue();
        return QubitAnvil.config.enchanting().levelCombination().combine(current, added);
    }

    /**
     * Placed after the first IFNE following the areCompatible call, so it runs only on that jump's
     * fall-through path, where the tested value is zero.
     */
    @Inject(method = "createResult", at = @At(
            value = "JUMP",
            opcode = Opcodes.IFNE,
            ordinal = 0,
            shift = At.Shift.AFTER
    ), slice = @Slice(
            from = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/enchantment/Enchantment;areCompatible (Lnet/minecraft/core/Holder;Lnet/minecraft/core/Holder;)Z")
    ))
    private void addIncompatiblePrice(CallbackInfo ci) {
        totalPrice += QubitAnvil.config.enchanting().incompatiblePrice();
    }

    /**
     * Runs after each enchantment is written into the mutable set, once per applied enchantment.
     */
    @Inject(method = "createResult", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/item/enchantment/ItemEnchantments$Mutable;set (Lnet/minecraft/core/Holder;I)V",
            shift = At.Shift.AFTER
    ))
    private void doEnchantment(
            CallbackInfo ci,
            @Local(name = "enchantment") Enchantment enchantment,
            @Local(name = "usingBook") boolean usingBook,
            @Local(name = "level") int level,
            @Local(name = "current") int current
    ) {
        // For example, anvil cost 1 with a 0.5 multiplier gives 0.5, which the long cast truncates
        // to 0, and the max lifts it to 1.
        long enchantmentCost = enchantment.getAnvilCost();

        // books and items use separate multipliers, never below 1
        enchantmentCost = Math.max(
                1L,
                (long) (enchantmentCost * (usingBook ? QubitAnvil.config.enchanting().bookCostMultiplier() : QubitAnvil.config.enchanting().itemCostMultiplier()))
        );

        // Scales the per-enchantment cost by the configured level multiplier, computed from the
        // new level and the existing level.
        totalPrice += enchantmentCost * QubitAnvil.config.enchanting().levelCostMultiplier().calculate(level, current);
        cappingBelowTooExpensive &= QubitAnvil.config.enchanting().capBelowTooExpensive();
        usingPriorWork |= QubitAnvil.config.enchanting().usePriorWork();
        addingPriorWork |= QubitAnvil.config.enchanting().addPriorWork();
        onlyRenaming = false;
    }

    /**
     * Targets the first ItemStack.set after the StringUtil.isBlank call, the point where a custom
     * name is applied.
     */
    @Inject(method = "createResult", slice = {
            @Slice(
                    from = @At(value = "INVOKE", target = "Lnet/minecraft/util/StringUtil;isBlank(Ljava/lang/String;)Z")
            )
    }, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;set (Lnet/minecraft/core/component/DataComponentType;Ljava/lang/Object;)Ljava/lang/Object;", ordinal = 0))
    private void doRename(CallbackInfo ci) {
        totalPrice += QubitAnvil.config.rename().price();
        cappingBelowTooExpensive &= QubitAnvil.config.rename().capBelowTooExpensive();
        usingPriorWork |= QubitAnvil.config.rename().usePriorWork();
        addingPriorWork |= QubitAnvil.config.rename().addPriorWork();
        renaming = true;
    }

    /**
     * Targets the first ItemStack.remove after isBlank, where the custom name is cleared, and
     * charges the separate removal price.
     */
    @Inject(method = "createResult", slice = {
            @Slice(
                    from = @At(value = "INVOKE", target = "Lnet/minecraft/util/StringUtil;isBlank(Ljava/lang/String;)Z")
            )
    }, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;remove (Lnet/minecraft/core/component/DataComponentType;)Ljava/lang/Object;", ordinal = 0))
    private void doUnRename(CallbackInfo ci) {
        totalPrice += QubitAnvil.config.rename().priceRemove();
        cappingBelowTooExpensive &= QubitAnvil.config.rename().capBelowTooExpensive();
        usingPriorWork |= QubitAnvil.config.rename().usePriorWork();
        addingPriorWork |= QubitAnvil.config.rename().addPriorWork();
        renaming = true;
    }

    /**
     * Runs just before Mth.clamp and cancels, so this method replaces vanilla's final cost and
     * result handling.
     */
    @Inject(method = "createResult", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;clamp (JJJ)J"), cancellable = true)
    private void createResultFinish(
            CallbackInfo ci,
            @Local(name = "tax") long tax,
            @Local(name = "result") ItemStack result,
            @Local(name = "addition") ItemStack addition,
            @Local(name = "enchantments") ItemEnchantments.Mutable enchantments
    ) {
        // For example, totalPrice 5 and tax 3 with usingPriorWork under priceCap 40 gives 8;
        // toIntExact throws if priceCap exceeds the int range.
        int finalPrice = Math.toIntExact(Math.clamp(totalPrice + (usingPriorWork ? tax : 0L), 0L, QubitAnvil.config.priceCap()));
        cost.set(finalPrice);
        onlyRenaming &= renaming;

        // result is a local copy here, so emptying it only affects the steps below, which end by
        // writing it to the slot.
        if (!QubitAnvil.config.zeroAllowed() && finalPrice <= 0) result = ItemStack.EMPTY;

        // For example, with tooExpensive 40 a cost of 45 becomes 39; the max keeps a tooExpensive
        // of 0 from producing -1.
        if (cappingBelowTooExpensive && cost.get() >= QubitAnvil.config.tooExpensive()) {
            cost.set(Math.max(0, QubitAnvil.config.tooExpensive() - 1));
        }

        // Players with infinite materials still get a result even at or above the limit.
        if (cost.get() >= QubitAnvil.config.tooExpensive() && !this.player.hasInfiniteMaterials()) {
            result = ItemStack.EMPTY;
        }

        if (!result.isEmpty()) {
            // Keeps the larger of the two stacks' repair costs, each defaulting to 0.
            int max = Math.max(result.getOrDefault(DataComponents.REPAIR_COST, 0), addition.getOrDefault(DataComponents.REPAIR_COST, 0));
            if (addingPriorWork) max = newRepairCost(max);

            result.set(DataComponents.REPAIR_COST, max);
            // Because the method is cancelled below, the repair cost and merged enchantments must
            // be written onto the result here.
            EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
        }

        // Fills the single output slot, with either the result or EMPTY, and syncs the menu before
        // returning early.
        this.resultSlots.setItem(0, result);
        this.broadcastChanges();
        ci.cancel();
    }
}
