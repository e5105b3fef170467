// Stand-in for Minecraft's ResourceManager (intermediary class_3300): the files under <folder>/data/<namespace>/.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {
    private final Path data;

    /** {@code folder} may be null: no data. */
    public class_3300(Path folder) {
        this.data = folder == null ? null : folder.resolve("data");
    }

    /** Each file under data/<namespace>/<folder>/, by id {@code namespace:folder/...}, that the filter takes. */
    public Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter) {
        // This orders results by ns:path text. Minecraft's resource manager returns a TreeMap in
        // Identifier order, which compares the path before the namespace.
        Map<class_2960, class_3298> found = new TreeMap<>(Comparator.comparing(class_2960::toString));
        if (data == null || !Files.isDirectory(data)) return found;
        try (Stream<Path> files = Files.walk(data)) {
            files.filter(Files::isRegularFile).map(data::relativize).filter(file -> file.getNameCount() > 2).forEach(file -> {
                String path = file.subpath(1, file.getNameCount()).toString().replace('\\', '/');
                class_2960 id = class_2960.method_60655(file.getName(0).toString(), path);
                if (path.startsWith(folder + "/") && filter.test(id)) {
                    found.put(id, new class_3298(data.resolve(file)));
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
