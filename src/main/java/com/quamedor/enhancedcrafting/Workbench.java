/*
 * A Workspace titled "Workbench"; one constructor builds and fills a fresh inventory, the other
 * wraps an existing one unchanged.
 */
package com.quamedor.enhancedcrafting;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Workbench extends Workspace {
	public final static String workbenchTitle = "Workbench";

	public Workbench(InventoryHolder inventoryHolder, int size) {
		super(inventoryHolder, size, workbenchTitle);
	}

	public Workbench(Inventory workbench) {
		super(workbench);
	}
}
