// Stand-in for Minecraft's ItemGroup (intermediary class_1761) with its Builder, Entries and EntryCollector.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entries;

    private class_1761(class_7913 builder) {
        displayName = builder.displayName;
        icon = builder.icon;
        entries = builder.entries;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    /**
     * Runs the supplier on each call, while Minecraft's ItemGroup caches the icon.
     */
    public class_1799 getIcon() {
        return icon.get();
    }

    public List<class_1792> getEntries() {
        List<class_1792> items = new ArrayList<>();
        // Here the display context is null and duplicates are allowed; Minecraft passes a context
        // and throws on a duplicate stack.
        entries.accept(null, item -> items.add(item.method_8389()));
        return items;
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public interface class_7914 {
        void accept(Object displayContext, class_7704 entries);
    }

    public static class class_7913 {
        private class_2561 displayName;
        private Supplier<class_1799> icon;
        private class_7914 entries = (context, added) -> { };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }
}
