// Stand-in for Fabric API's FabricBlockEntityTypeBuilder: builds a block-entity type for its blocks.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public final class FabricBlockEntityTypeBuilder<T extends class_2586> {
    private final BiFunction<class_2338, class_2680, ? extends T> factory;
    private final class_2248[] blocks;

    private FabricBlockEntityTypeBuilder(BiFunction<class_2338, class_2680, ? extends T> factory, class_2248[] blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public static <T extends class_2586> FabricBlockEntityTypeBuilder<T> create(
            BiFunction<class_2338, class_2680, ? extends T> factory, class_2248... blocks) {
        return new FabricBlockEntityTypeBuilder<>(factory, blocks);
    }

    public class_2591<T> build() {
        return new class_2591<>(factory, Set.of(blocks));
    }
}
