// Stand-in for the game's ItemStack: an item name and its data components.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air");

    private final String item;
    private final List<DataComponents> components;

    public ItemStack(String item, DataComponents... components) {
        this.item = item;
        this.components = List.of(components);
    }

    /**
     * Only the name counts here, while the game also treats a stack with zero count as empty.
     */
    public boolean isEmpty() {
        return item.equals("air");
    }

    public boolean has(DataComponents component) {
        return components.contains(component);
    }
}
