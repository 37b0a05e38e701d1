// Stand-in for the Bukkit API (see README).
// Fired before the host spreads the cursor; a cancelled one changes nothing.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent {
    private final InventoryView view;
    private final Player whoClicked;
    private final Set<Integer> inventorySlots;
    private boolean cancelled;

    public InventoryDragEvent(InventoryView view, Player whoClicked, Set<Integer> inventorySlots) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.inventorySlots = inventorySlots;
    }

    public InventoryView getView() {return view;}

    // The top inventory.
    public Inventory getInventory() {return view.getTopInventory();}

    public Set<Integer> getInventorySlots() {return inventorySlots;}

    public Player getWhoClicked() {return whoClicked;}

    public void setCancelled(boolean cancelled) {this.cancelled = cancelled;}

    // [host]
    public boolean isCancelled() {return cancelled;}
}
