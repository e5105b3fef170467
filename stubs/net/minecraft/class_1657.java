// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): the console's one player, with an inventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public boolean creative;
    public final List<class_1799> inventory = new ArrayList<>();
    /** Messages sent to the player since the host last looked. */
    public final List<String> messages = new ArrayList<>();

    public boolean method_7337() {
        return creative;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + text.getString());
    }
}
