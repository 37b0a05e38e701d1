// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

// An empty slot holds null: setting null, an AIR stack or an amount below 1 empties it.
public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {return holder;}

    public int getSize() {return items.length;}

    public ItemStack getItem(int index) {return items[index];}

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR || item.getAmount() < 1 ? null : item;
    }

    public ItemStack[] getContents() {return items.clone();}

    public void setContents(ItemStack[] contents) {
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }
}
