/*
 * Treats a chest inventory of 9 columns and N rows as an N by N crafting square in its left N
 * columns, with gray panes in the other slots and one result slot. Storage index i maps to
 * inventory slot (i % N) + (i / N) * 9, and getItem, setItem, getStorageContents and
 * setStorageContents all use this mapping; the remove, clear and subtract methods read the square,
 * change it and write it back. getRecipeMatrix trims the square to the rectangle around its
 * occupied slots, so a shape gives the same matrix wherever it is placed.
 */
package com.quamedor.enhancedcrafting;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class Workspace {
	protected final Inventory workspace;

	private final static ItemStack glassPane = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);

	static {
		ItemMeta itemMeta = glassPane.getItemMeta();
		itemMeta.setUnbreakable(true);
		itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		glassPane.setItemMeta(itemMeta);
	}

	public Workspace(Inventory workspace) {
		this.workspace = workspace;
	}

	/**
	 * Order matters: panes go into every slot first, then clear() replaces only the storage square
	 * with air and setResult(null) empties the result slot; swapping the steps would leave panes
	 * over the square.
	 */
	public Workspace(InventoryHolder inventoryHolder, int size, String title) {
		this.workspace = Bukkit.createInventory(inventoryHolder, size, title);

		ItemStack[] glassPaneContent = new ItemStack[size];
		for (int i = 0; i < glassPaneContent.length; i++) glassPaneContent[i] = glassPane;
		this.workspace.setContents(glassPaneContent);

		this.clear();
		this.setResult(null);
	}

	public Inventory getWorkspace() {return this.workspace;}

	public void setResult(ItemStack itemStack) {
		workspace.setItem(getResultSlot(), itemStack);
	}

	/**
	 * Odd sizes put the result in column 7 of the middle row (27 slots: 27/2 + 3 = 16); even sizes
	 * use the last slot (54 slots: 53).
	 */
	public int getResultSlot() {
		if (workspace.getSize() % 2 != 0) return workspace.getSize()/2 + 3;
		return workspace.getSize() - 1;
	}

	/**
	 * Returns the occupied rectangle of the storage square in row order, or the whole square when
	 * nothing is stored.
	 */
	public ItemStack[] getRecipeMatrix() {
		ItemStack[] storageContents = this.getStorageContents();
		if (isEmpty()) return storageContents;

		int rowAmount = workspace.getSize()/9;

		int[] matrixBounds =  getMatrixBounds();
		int startIndex = matrixBounds[0];
		int endIndex = matrixBounds[1];

		// N = 3 with items at storage 1 and 5: bounds 1 and 5 give width 2-1+1 = 2 and height
		// 1-0+1 = 2.
		int matrixWidth = endIndex%rowAmount - startIndex%rowAmount + 1;
		int matrixHeight = endIndex/rowAmount - startIndex/rowAmount + 1;
		int slotAmount = matrixWidth * matrixHeight;

		ItemStack[] recipeMatrix = new ItemStack[slotAmount];

		for (int i = startIndex; i < startIndex + slotAmount; i++) {
			// Offset k = i - startIndex lies in matrix row k / width, and each earlier row skips N
			// - width slots, so k = 2 reads 1 + 2 + 1*1 = 4, giving slots 1, 2, 4, 5.
			recipeMatrix[i-startIndex] = storageContents[i + (rowAmount-matrixWidth)*((i-startIndex)/matrixWidth)];
		}
		return recipeMatrix;
	}

	// Start and end index of the smallest rectangle holding all occupied storage slots.
	private int[] getMatrixBounds() {
		// Start begins at the last index and end at 0; each occupied slot pushes end's row down
		// and column right, and start's row up and column left. For items at 1 and 5 with N = 3,
		// start goes 8, 2, 1 and end goes 0, 1, 4, 5.
		ItemStack[] storageContents = this.getStorageContents();

		int rowAmount = workspace.getSize()/9;

		int startIndex = storageContents.length-1;
		int endIndex = 0;
		for (int i = 0; i < storageContents.length; i++) {
			if (storageContents[i] != null) {
				if (i/rowAmount > endIndex/rowAmount) {
					endIndex += (i/rowAmount - endIndex/rowAmount)*rowAmount;
				}
				if (i%rowAmount > endIndex%rowAmount) {
					endIndex += i%rowAmount - endIndex%rowAmount;
				}
				if (i/rowAmount < startIndex/rowAmount) {
					startIndex -= (startIndex/rowAmount - i/rowAmount)*rowAmount;
				}
				if (i%rowAmount < startIndex%rowAmount) {
					startIndex -= startIndex%rowAmount - i%rowAmount;
				}
			}
		}

		return new int[] {startIndex, endIndex};
	}

	/**
	 * Returns the {@link ItemStack} at the given index of this craftbench; indexed vertically from the top to bottom rows.
	 * Note: This method isn't indexed in the same way as the default {@link Inventory} inventory implementation.
	 * @param index The index to retrieve the ItemStack from.
	 * @return The recipe ItemStack.
	 */
	public ItemStack getItem(int index) {
		// N = 3: index 5 is column 2, row 1, so it maps to inventory slot 2 + 9 = 11.
		int rowAmount = workspace.getSize()/9;

		int columnIndex = index % rowAmount;
		int rowIndex = index / rowAmount;
		return workspace.getItem(columnIndex + rowIndex*9);
	}

	/**
	 * Sets the {@link ItemStack} at the given index of this craftbench; indexed vertically from the top to bottom rows.
	 * Note: This method isn't indexed in the same way as the default {@link Inventory} inventory implementation.
	 * @param index The index to set the ItemStack.
	 * @param item The recipe ItemStack.
	 */
	public void setItem(int index, ItemStack item) {
		int rowAmount = workspace.getSize()/9;

		int columnIndex = index % rowAmount;
		int rowIndex = index / rowAmount;

		workspace.setItem(columnIndex + rowIndex*9, item);
	}

	/**
	 * Takes a raw inventory slot; with exactly N rows, checking that the column is below N
	 * suffices (N = 3: slot 20 is storage, slot 3 is not).
	 */
	public boolean isStorageSlot(int index) {
		int rowAmount = workspace.getSize()/9;
		if (index%9 >= rowAmount) return false;
		return true;
	}

	public ItemStack[] getStorageContents() {
		ItemStack[] contents = this.workspace.getContents();

		int rowAmount = workspace.getSize()/9;

		ItemStack[] storageContents = new ItemStack[(int) Math.pow(rowAmount, 2)];

		for (int i = 0; i < storageContents.length; i++) {
			int columnIndex = i % rowAmount;
			int rowIndex = i / rowAmount;

			storageContents[columnIndex + rowIndex*rowAmount] = contents[columnIndex + rowIndex*9];
		}

		return storageContents;
	}

	/**
	 * Starts from the full contents so panes, result and buttons survive, and overwrites only the
	 * N*N storage slots in row order; items needs at least N*N entries.
	 */
	public void setStorageContents(ItemStack[] items) throws IllegalArgumentException {
		ItemStack[] contents = this.workspace.getContents();

		int rowAmount = workspace.getSize()/9;

		for (int i = 0; i < (int) Math.pow(rowAmount, 2); i++) {
			int columnIndex = i % rowAmount;
			int rowIndex = i / rowAmount;

			contents[columnIndex + rowIndex*9] = items[i];
		}

		this.workspace.setContents(contents);
	}

	public boolean contains(Material material) throws IllegalArgumentException {
		return this.first(material) != -1;
	}

	public boolean contains(ItemStack item) {
		return this.first(item) != -1;
	}

	/**
	 * Only the first matching slot's amount is checked, and it must equal amount exactly; later
	 * slots are not summed.
	 */
	public boolean contains(Material material, int amount) throws IllegalArgumentException {
		int materialSlot = this.first(material);
		if (materialSlot == -1) return false;
		return (workspace.getContents()[materialSlot].getAmount() == amount);
	}

	public boolean contains(ItemStack item, int amount) {
		int itemSlot = this.first(item);
		if (itemSlot == -1) return false;
		return (workspace.getContents()[itemSlot].getAmount() == amount);
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int itemSlot = this.first(item);
		if (itemSlot == -1) return false;
		return (workspace.getContents()[itemSlot].getAmount() >= amount);
	}

	/**
	 * Scans every slot, panes and result included, and counts null slots as AIR, which is how
	 * firstEmpty finds an empty slot.
	 */
	public int first(Material material) throws IllegalArgumentException {
		ItemStack[] contents = workspace.getContents();
		for (int i = 0; i < contents.length; i++) if ((contents[i] == null ? Material.AIR : contents[i].getType()) == material) return i;
		return -1;
	}

	public int first(ItemStack item) {
		ItemStack[] contents = workspace.getContents();
		for (int i = 0; i < contents.length; i++) if (contents[i] != null && contents[i].isSimilar(item)) return i;
		return -1;
	}

	public int firstEmpty() {
		return first(Material.AIR);
	}

	public boolean isEmpty() {
		ItemStack[] contents = getStorageContents();
		for (ItemStack content : contents) if (content != null) return false;
		return true;
	}

	/**
	 * The remove methods change only the storage square; remove(int) takes a storage index, not an
	 * inventory slot.
	 */
	public void remove(Material material) throws IllegalArgumentException {
		ItemStack[] contents = this.getStorageContents();
		for (int i = 0; i < contents.length; i++) if (contents[i] != null && contents[i].getType() == material) contents[i] = null;
		this.setStorageContents(contents);
	}

	public void remove(ItemStack item) {
		ItemStack[] contents = this.getStorageContents();
		for (int i = 0; i < contents.length; i++) if (contents[i] != null && contents[i].isSimilar(item)) contents[i] = null;
		this.setStorageContents(contents);
	}

	public void remove(int index) {
		ItemStack[] contents = this.getStorageContents();
		contents[index] = null;
		this.setStorageContents(contents);
	}

	public void clear() {
		ItemStack[] storageContents = getStorageContents();
		for (int i = 0; i < storageContents.length; i++)
			storageContents[i] = new ItemStack(Material.AIR);
		setStorageContents(storageContents);
	}

	/**
	 * Lowers every occupied storage stack by one, so a stack of 1 is set to 0, then writes the
	 * square back.
	 */
	public void subtractResources() {
		ItemStack[] storageContents = this.getStorageContents();

		for (int i = 0; i < storageContents.length; i++) {
			ItemStack item = storageContents[i];
			if (item != null) item.setAmount(item.getAmount()-1);
		}

		this.setStorageContents(storageContents);
	}
}
