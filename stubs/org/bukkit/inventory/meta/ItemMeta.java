// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Serializable {
    private String displayName;
    private boolean unbreakable;
    private final EnumSet<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);

    // A copy of the given meta, or an empty one for null.
    public ItemMeta(ItemMeta meta) {
        if (meta == null) return;
        displayName = meta.displayName;
        unbreakable = meta.unbreakable;
        itemFlags.addAll(meta.itemFlags);
    }

    public String getDisplayName() {return displayName;}

    public void setDisplayName(String displayName) {this.displayName = displayName;}

    public void setUnbreakable(boolean unbreakable) {this.unbreakable = unbreakable;}

    public void addItemFlags(ItemFlag... flags) {itemFlags.addAll(Arrays.asList(flags));}

    @Override
    public boolean equals(Object o) {
        // Compares only the display name, the unbreakable flag and the item flags; Bukkit's own
        // item meta also compares lore, enchantments and more.
        return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName)
            && unbreakable == m.unbreakable && itemFlags.equals(m.itemFlags);
    }

    @Override
    public int hashCode() {return Objects.hash(displayName, unbreakable, itemFlags);}
}
