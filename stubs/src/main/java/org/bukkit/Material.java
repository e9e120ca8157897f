/* Stand-in for the Bukkit API (stubs/): a handful of item types with their numeric ids. */
package org.bukkit;

public enum Material {
	STONE(1), APPLE(260), BOW(261), ARROW(262), IRON_SWORD(267), WOOD_SWORD(268), STONE_SWORD(272), DIAMOND_SWORD(276),
	BREAD(297), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_CHESTPLATE(311),
	GOLDEN_APPLE(322), BOOK(340), COOKED_BEEF(364), BOOK_AND_QUILL(386), WRITTEN_BOOK(387);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The type with that id, or null when there is none. */
	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}

	/** The type with that name in any case, or null when there is none. */
	public static Material matchMaterial(String name) {
		for (Material m : values())
			if (m.name().equalsIgnoreCase(name))
				return m;
		return null;
	}
}
