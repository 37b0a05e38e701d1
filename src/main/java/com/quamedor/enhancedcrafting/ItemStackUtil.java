/*
 * Makes item grids comparable: each non-null stack becomes a single item of the same type that
 * keeps its meta and data but takes a fresh stack's display name, so amounts and custom names stop
 * mattering; nulls stay null.
 */
package com.quamedor.enhancedcrafting;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackUtil {
	public static ItemStack[] normalize(ItemStack[] contents) {
		ItemStack[] normalizedMatrix = new ItemStack[contents.length];

		for (int i = 0; i < normalizedMatrix.length; i++) {
			if (contents[i] == null) continue;
			ItemStack originalItem = contents[i];
			ItemStack normalizedItem = new ItemStack(originalItem.getType());
			ItemMeta itemMeta = originalItem.getItemMeta();
			itemMeta.setDisplayName(normalizedItem.getItemMeta().getDisplayName());
			normalizedItem.setItemMeta(itemMeta);
			normalizedItem.setData(originalItem.getData());
			normalizedMatrix[i] = normalizedItem;
		}

		return normalizedMatrix;
	}
}
