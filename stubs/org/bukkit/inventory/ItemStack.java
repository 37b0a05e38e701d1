// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

// Serialized as its type, amount and meta, so equal stacks give equal bytes.
public class ItemStack implements Serializable {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta(null);

    public ItemStack(Material type) {this(type, 1);}

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {return type;}

    public int getAmount() {return amount;}

    public void setAmount(int amount) {this.amount = amount;}

    /**
     * Always 64 here; Bukkit uses each material's own limit, such as 1 for swords.
     */
    public int getMaxStackSize() {return 64;}

    // A copy; null for AIR.
    public ItemMeta getItemMeta() {return type == Material.AIR ? null : new ItemMeta(meta);}

    public void setItemMeta(ItemMeta meta) {this.meta = new ItemMeta(meta);}

    // Here MaterialData holds only the type, which the stack holds already.
    public MaterialData getData() {return new MaterialData(type);}

    public void setData(MaterialData data) {}

    // Same type and equal meta; the amount is ignored.
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && meta.equals(other.meta);
    }

    @Override
    public String toString() {return type + "*" + amount;}
}
