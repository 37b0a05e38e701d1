/*
 * Plain holder pairing a two-dimensional ingredient grid with its result.
 */
package com.quamedor.enhancedcrafting;

import org.bukkit.inventory.ItemStack;

public class Recipe {
	public ItemStack[][] recipe;
	public ItemStack result;
}
