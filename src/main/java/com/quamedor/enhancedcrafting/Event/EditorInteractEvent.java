/*
 * Handles clicks in, and the closing of, the recipe editor inventory, recognised by its view title
 * matching Editor.editorTitle. In the top inventory, slot 8 registers the current recipe matrix
 * and result item in the database, and slot 17 deletes the recipe with a matching matrix. Storage
 * slots and the result slot stay freely editable, and every other top slot is locked. On close,
 * the storage contents are dropped at the player's location. Each event wraps the inventory in a
 * new Workbench, and each button press opens and closes its own DatabaseManager.
 */
package com.quamedor.enhancedcrafting.Event;

import com.quamedor.enhancedcrafting.DatabaseManager;
import com.quamedor.enhancedcrafting.Editor;
import com.quamedor.enhancedcrafting.Workbench;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class EditorInteractEvent implements Listener {

    @EventHandler
    public void onEditorInteract(InventoryClickEvent e) {
        InventoryView invView = e.getView();
        if (!invView.getTitle().equals(Editor.editorTitle))
            return;
        Inventory topInv = e.getClickedInventory();
        // Clicks in the player's own lower inventory pass through untouched; only the editor's top
        // inventory is controlled.
        if (topInv == null || !topInv.equals(invView.getTopInventory()))
            return;

        Workbench workbench = new Workbench(topInv);
        Player player = (Player) e.getWhoClicked();
        int slot = e.getSlot();
        int result = workbench.getResultSlot();

        if (slot == 8 || slot == 17) {
            // Slots 8 and 17 act as buttons, so the click is cancelled before any validation,
            // keeping the button item in place even when the action is rejected.
            e.setCancelled(true);
            // An empty matrix is rejected before any database work is done.
            if (workbench.isEmpty()) {
                player.sendMessage("Recipe can't be null!");
                return;
            }

            switch (slot) {
                case 8:
                    // Register
                    ItemStack resultItem = workbench.getWorkspace().getItem(result);
                    if (resultItem == null) {
                        player.sendMessage("Recipe Result can't be null!");
                        return;
                    }

                    DatabaseManager databaseManager = new DatabaseManager();
                    try {
                        databaseManager.registerRecipe(workbench.getRecipeMatrix(), resultItem);
                        player.sendMessage(ChatColor.GREEN + "Recipe registered!");
                    } catch (SQLException throwables) {
                        player.sendMessage(ChatColor.RED + "Recipe already exists!");
                    } finally {
                        // The finally block closes the manager on both success and failure.
                        databaseManager.close();
                    }

                    return;

                case 17:
                    // Delete
                    DatabaseManager databaseManager1 = new DatabaseManager();
                    // A false return from deleteRecipe is reported as the recipe not existing.
                    if (databaseManager1.deleteRecipe(workbench.getRecipeMatrix())) {
                        player.sendMessage(ChatColor.GREEN + "Recipe deleted!");
                    } else {
                        player.sendMessage(ChatColor.RED + "Recipe doesn't exist!");
                    }
                    databaseManager1.close();

                    return;
            }
        }

        // Storage slots and the result slot keep the default click behaviour, so the player can
        // arrange the ingredients and the result item.
        if (workbench.isStorageSlot(slot) || slot == result)
            return;

        // Cancel interaction with other slots
        e.setCancelled(true);
    }

    @EventHandler
    public void onEditorClose(InventoryCloseEvent e) {
        InventoryView invView = e.getView();
        if (!invView.getTitle().equals(Editor.editorTitle))
            return;
        Workbench workbench = new Workbench(invView.getTopInventory());

        ItemStack[] items = workbench.getStorageContents();
        Player player = (Player) e.getPlayer();
        for (ItemStack item : items) {
            if (item != null) {
                player.getWorld().dropItemNaturally(player.getLocation(), item);
            }
        }
    }
}
