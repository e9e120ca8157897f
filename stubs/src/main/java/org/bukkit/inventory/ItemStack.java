/* Stand-in for the Bukkit API (stubs/): a stack of one item type with its data value and meta. */
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public int getTypeId() {
		return type.getId();
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		return amount;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	/** A copy of the meta; books get a BookMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null)
			return meta.clone();
		return type == Material.WRITTEN_BOOK || type == Material.BOOK_AND_QUILL ? new BookMeta() : new ItemMeta();
	}

	/**
	 * In Bukkit, null clears the meta and a meta that does not suit the item type is refused; this
	 * stub accepts any meta and throws NullPointerException on null.
	 */
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? Collections.<Enchantment, Integer>emptyMap() : meta.getEnchants();
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		Integer level = getEnchantments().get(enchantment);
		return level == null ? 0 : level;
	}

	@Override
	public String toString() {
		return type + " " + getTypeId() + ":" + durability + " x" + amount + (hasItemMeta() ? " " + meta : "");
	}
}
