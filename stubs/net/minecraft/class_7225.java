// Stand-in for Minecraft's RegistryWrapper and its WrapperLookup (intermediary class_7225): types only, passed through.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
