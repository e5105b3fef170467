/*
 * Keeps a carried pot's remaining burn time in the stack's custom-data component and shows it in
 * the tooltip. A stack with no stored time reads as -1 and shows its block type's full lifetime; a
 * stored time shows as minutes and seconds, rounded up.
 */
package de.peltenix.incense;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Placing a pot starts its timer, so a *carried* pot has to be able to hold its
 * own. This stores how long is left in the item's data components.
 */
public class SmokePotItem extends class_1747 {

    public static final String BURN_KEY = "SmokePotBurnTicks";

    public SmokePotItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    /**
     * Falls back to SmokePots.LIFETIME_TICKS when the item's block is not a SmokePotBlock, and
     * rounds up to whole seconds, so 3000 ticks gives (3000+19)/20 = 150, shown as 2:30.
     */
    private int fullSeconds() {
        int ticks = method_7711() instanceof SmokePotBlock pot
                ? pot.getType().lifetimeTicks() : SmokePots.LIFETIME_TICKS;
        return (ticks + 19) / 20;
    }

    public static int remainingTicks(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) return -1;
        class_2487 nbt = component.method_57461();
        // A component without this key also reads as -1, the same as no component.
        return nbt.method_10545(BURN_KEY) ? nbt.method_10550(BURN_KEY) : -1;
    }

    public static void storeRemaining(class_1799 stack, int remainingTicks) {
        class_2487 nbt = new class_2487();
        // Negative input is clamped to 0, so a stored stack never reads back as the unstored -1;
        // the component is set to a fresh compound holding only this key.
        nbt.method_10569(BURN_KEY, Math.max(0, remainingTicks));
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);
        int remaining = remainingTicks(stack);
        if (remaining < 0) {
            // The type's own lifetime from fullSeconds, e.g. 1:15 for a shiny pot.
            int seconds = fullSeconds();
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                    "§7Brenndauer: §b%d:%02d", seconds / 60, seconds % 60)));
        } else {
            // Rounds up, so 41 ticks becomes 60/20 = 3 seconds, shown as 0:03.
            int seconds = (remaining + 19) / 20;
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                    "§7Angebrannt §8• §bnoch %d:%02d", seconds / 60, seconds % 60)));
        }
    }
}
