/*
 * Runs a custom crafting inventory, recognised by its view title matching
 * Workbench.workbenchTitle. Clicks on storage slots and drags in the top inventory call
 * checkRecipe, which waits one tick and then writes the database's result for the current matrix
 * into the result slot. Taking the result consumes the ingredients through subtractResources and
 * checks the recipe again. Right clicks, offhand swaps, number-key swaps onto an occupied hotbar
 * slot, and drags touching the result slot are blocked. On close, the storage contents are dropped
 * at the player's location.
 */
package com.quamedor.enhancedcrafting.Event;

import com.quamedor.enhancedcrafting.DatabaseManager;
import com.quamedor.enhancedcrafting.EnhancedCrafting;
import com.quamedor.enhancedcrafting.Workbench;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class WorkbenchInteractEvent implements Listener {

    @EventHandler
    public void onWorkbenchInteract(InventoryClickEvent e) {
        InventoryView invView = e.getView();
        if (!invView.getTitle().equals(Workbench.workbenchTitle))
            return;
        Inventory topInv = invView.getTopInventory();
        Inventory clickedInv = e.getClickedInventory();

        if (clickedInv == null) return;
        Workbench workbench = new Workbench(topInv);
        int result = workbench.getResultSlot();
        Player player = (Player) e.getWhoClicked();
        ItemStack cursor = e.getCursor();
        ItemStack resultItem = workbench.getWorkspace().getItem(result);

        // Handle double click recipe
        if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR && resultItem != null) {
            if (resultItem.isSimilar(cursor)) {
                e.setCancelled(true);
                return;
            } else {
                checkRecipe(workbench, player);
            }
        }

        // Apart from the collect case above, clicks in the lower inventory keep their default
        // behaviour.
        if (!clickedInv.equals(topInv))
            return;

        // Result slot of the workbench
        int slot = e.getSlot();
        if (slot == result) {
            ClickType clickType = e.getClick();
            // A right click would split the result stack and an offhand swap would move it without
            // reaching the subtraction below, so both are refused.
            if (clickType == ClickType.RIGHT || clickType == ClickType.SWAP_OFFHAND) {
                e.setCancelled(true);
                return;
            }

            int button = e.getHotbarButton();
            // getHotbarButton is -1 unless a number key was pressed. A swap onto an occupied
            // hotbar slot is refused; a swap onto an empty slot falls through and consumes the
            // ingredients.
            if (button != -1 && player.getInventory().getItem(button) != null) {
                e.setCancelled(true);
                return;
            }

            if (workbench.getWorkspace().getItem(result) != null) {
                ItemStack current = e.getCurrentItem();

                // With items on the cursor, the click is always cancelled and the merge is done by
                // hand. For example, a cursor of 60 and a result of 4 of the same item make 64,
                // which fits a max stack of 64, so the cursor becomes 64, the result is cleared
                // and the ingredients are consumed; a total of 65 leaves everything unchanged.
                if (cursor.getType() != Material.AIR) {
                    int amount = current.getAmount() + cursor.getAmount();
                    if (current.isSimilar(cursor) && amount <= cursor.getMaxStackSize()) {
                        cursor.setAmount(amount);
                        workbench.setResult(null);
                        workbench.subtractResources();
                        checkRecipe(workbench, player);
                    }
                    e.setCancelled(true);
                } else {
                    // With an empty cursor, the default pickup moves the result, and the
                    // ingredients are consumed alongside it.
                    workbench.subtractResources();
                    checkRecipe(workbench, player);
                }
            } else {
                // The result slot is empty, so there is nothing to take.
                e.setCancelled(true);
            }

            return;
        }

        // Result-slot clicks have already returned above, so only storage slots reach this check.
        if (workbench.isStorageSlot(slot) || slot == result) {
            checkRecipe(workbench, player);
            return;
        }

        // Cancel interaction with other slots
        e.setCancelled(true);
    }

    // Look up the recipe result one tick later, after the inventory change is applied
    private void checkRecipe(Workbench workbench, Player player) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(EnhancedCrafting.getInstance(), () -> {
            DatabaseManager databaseManager = new DatabaseManager();
            ItemStack[] searchMatrix = workbench.getRecipeMatrix();

            // The fetched result overwrites the result slot, so a matrix with no match clears it.
            // updateInventory then sends the change to the client.
            workbench.setResult(databaseManager.fetchRecipeResult(searchMatrix));
            player.updateInventory();
            databaseManager.close();
        }, 1L);
    }

    @EventHandler
    public void onWorkbenchDrag(InventoryDragEvent e) {
        InventoryView invView = e.getView();
        if (!invView.getTitle().equals(Workbench.workbenchTitle))
            return;
        Inventory topInv = e.getInventory();
        if (topInv != invView.getTopInventory())
            return;

        Workbench workbench = new Workbench(topInv);

        // A drag touching the result slot is cancelled as a whole, but the recipe check is still
        // scheduled.
        for (int slot : e.getInventorySlots()) {
            if (slot == workbench.getResultSlot()) {
                e.setCancelled(true);
            }
        }

        checkRecipe(workbench, (Player) e.getWhoClicked());
    }

    @EventHandler
    public void onWorkbenchClose(InventoryCloseEvent e) {
        InventoryView invView = e.getView();
        if (!invView.getTitle().equals(Workbench.workbenchTitle))
            return;
        Workbench workbench = new Workbench(invView.getTopInventory());

        // Ingredients left in storage are dropped in the world so they are not lost when the
        // inventory closes.
        ItemStack[] items = workbench.getStorageContents();
        Player player = (Player) e.getPlayer();
        for (ItemStack item : items) {
            if (item != null) {
                player.getWorld().dropItemNaturally(player.getLocation(), item);
            }
        }
    }
}
