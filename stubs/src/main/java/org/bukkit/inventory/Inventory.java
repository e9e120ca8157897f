/* Stand-in for the Bukkit API (stubs/): a named row of item slots, empty slots being null. */
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] contents;
	private final String name;

	public Inventory(int size, String name) {
		this.contents = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	/** Puts each item into the first empty slot; what does not fit is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items)
			for (int slot = 0; slot < contents.length; slot++)
				if (contents[slot] == null) {
					contents[slot] = item;
					break;
				}
	}
}
