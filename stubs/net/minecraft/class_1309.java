// Stand-in for Minecraft's LivingEntity (intermediary class_1309): a type only, so the mod builds here.
package net.minecraft;

public class class_1309 {
}
