// Stand-in for Minecraft's Random (intermediary class_5819), so the mod builds and runs here.
package net.minecraft;

public class class_5819 extends java.util.Random {

    public double method_43058() {
        return nextDouble();
    }
}
