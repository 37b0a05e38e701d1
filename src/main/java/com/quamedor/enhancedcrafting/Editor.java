/*
 * Editor screen: a Workspace titled "Editor" that, after the base constructor lays out the panes,
 * adds a green "Register" pane in slot 8 and a red "Delete" pane in slot 17, both in the rightmost
 * column.
 */
package com.quamedor.enhancedcrafting;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Editor extends Workspace{
	public final static String editorTitle = "Editor";

	public Editor(InventoryHolder inventoryHolder, int size) {
		super(inventoryHolder, size, editorTitle);

		this.workspace.setItem(8, new ItemStack(Material.GREEN_STAINED_GLASS_PANE) {{
			ItemMeta itemMeta = this.getItemMeta(); itemMeta.setDisplayName(ChatColor.GREEN + "Register"); this.setItemMeta(itemMeta);}});

		this.workspace.setItem(17, new ItemStack(Material.RED_STAINED_GLASS_PANE) {{
			ItemMeta itemMeta = this.getItemMeta(); itemMeta.setDisplayName(ChatColor.RED + "Delete"); this.setItemMeta(itemMeta);}});
	}

	/**
	 * Builds a new editor inventory with the given one's holder and size rather than wrapping it.
	 */
	public Editor(Inventory workbench) {
		this(workbench.getHolder(), workbench.getSize());
	}
}
