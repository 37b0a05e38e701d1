// Stand-in for the Bukkit API (see README).
// Fired before the host applies the click; a cancelled one changes nothing.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final InventoryView view;
    private final Inventory clickedInventory;
    private final int slot;
    private final Player whoClicked;
    private final ClickType click;
    private final InventoryAction action;
    private final int hotbarButton;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, int slot, Player whoClicked,
                               ClickType click, InventoryAction action, int hotbarButton) {
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.whoClicked = whoClicked;
        this.click = click;
        this.action = action;
        this.hotbarButton = hotbarButton;
    }

    public InventoryView getView() {return view;}

    public Inventory getClickedInventory() {return clickedInventory;}

    public int getSlot() {return slot;}

    public Player getWhoClicked() {return whoClicked;}

    public ClickType getClick() {return click;}

    public InventoryAction getAction() {return action;}

    // -1 unless the click is NUMBER_KEY.
    public int getHotbarButton() {return hotbarButton;}

    // The player's own cursor stack: changing it changes the cursor.
    public ItemStack getCursor() {return whoClicked.getItemOnCursor();}

    public ItemStack getCurrentItem() {return clickedInventory.getItem(slot);}

    public void setCancelled(boolean cancelled) {this.cancelled = cancelled;}

    // [host]
    public boolean isCancelled() {return cancelled;}
}
