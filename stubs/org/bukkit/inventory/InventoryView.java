// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;

    public InventoryView(Inventory top, Inventory bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    // The title given to createInventory.
    public String getTitle() {return top.title;}

    public Inventory getTopInventory() {return top;}

    // [host]
    public Inventory getBottomInventory() {return bottom;}
}
