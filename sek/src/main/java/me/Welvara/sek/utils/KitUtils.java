/*
 * Reads and writes Essentials kits in config.yml in the Essentials data folder. A kit is
 * kits.<name> with a delay and a list of item strings of the form "id:durability amount" plus
 * optional " key:value" tokens, and an optional "$money" entry; the charge for using it is
 * command-costs.kit-<name>. Every method loads the file again, and each one that changes it saves
 * at once, so nothing is kept between calls. addKit and addItem encode items into that form, and
 * editKit decodes them into an inventory titled "Editing kit - <name>" that the close listener
 * turns back into a kit. Book pages are appended to book.txt under a "#title" heading.
 */
package me.Welvara.sek.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.Welvara.sek.Main;

import net.ess3.api.IEssentials;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class KitUtils {

	Main plugin;
	IEssentials ess;
	
	public KitUtils(Main pl) {
		this.plugin = pl;
	}
	
	/**
	 * Gives null when no plug-in of that name is loaded; every other method except
	 * getAllEnchantments calls getDataFolder on the result.
	 */
	public static Plugin getEssPlugin() {
		return Bukkit.getServer().getPluginManager().getPlugin("Essentials");
	}
	
	@SuppressWarnings("deprecation")
	public void addKit(String name, Inventory inv, int cooldown, int money, int cost) throws IOException {
		List<String> items = new ArrayList<String>();
		for (ItemStack i : inv.getContents())
			if (i != null) {
				// A diamond sword with durability 0 and amount 1 starts as "276:0 1".
				String itemlist = i.getTypeId() + ":" + i.getDurability() + " " + i.getAmount();
				if (i.hasItemMeta()) {
					if (i.getItemMeta() instanceof BookMeta) {
						BookMeta bm = (BookMeta) i.getItemMeta();
						File file = new File(getEssPlugin().getDataFolder(), "book.txt");
						if (!file.exists())
							file.createNewFile();
						FileUtils fw = new FileUtils(plugin);
						// A book without a title falls back to its display name, so the title can
						// be used for the heading.
						if (bm.getTitle() == null) 
							bm.setTitle(bm.getDisplayName());
						String title = bm.getTitle().replace(" ", "_");
						// Only the old "#title" heading line is removed; the old pages stay in the
						// file and the new heading and pages are appended after them.
						if (fw.readFile(getEssPlugin().getDataFolder(), "book.txt").contains("#" + title))
							fw.removeLineFromFile(file.getName(), "#" + title);
						// Two empty lines set each appended book apart from the one before it.
						fw.logToFile(file, "");
						fw.logToFile(file, "");
						fw.logToFile(file, "#" + title);
						for (String s : bm.getPages())
							fw.logToFile(file, s.trim());
						// The title token carries the book title, or the display name when there
						// is one, with spaces turned into underscores.
						if (!bm.hasDisplayName())
							itemlist += " book:" + bm.getTitle().replace(" ", "_") + " author:" + bm.getAuthor() + " title:&r" + title;
						else
							itemlist += " book:" + bm.getTitle().replace(" ", "_") + " author:" + bm.getAuthor() + " title:&r" + bm.getDisplayName().replace(" ", "_");
					}
					// Books get no name token, because their display name already went into the
					// title token.
					if (i.getItemMeta().hasDisplayName() && !(i.getItemMeta() instanceof BookMeta)) 
						itemlist += " name:" + i.getItemMeta().getDisplayName().replace(" ", "_");
					if (i.getItemMeta().hasLore()) {
						List<String> lore = i.getItemMeta().getLore();
						StringBuilder str = new StringBuilder();
						for (int in = 0; in < lore.size(); in++)
							str.append(lore.get(in) + "|");
						// Lore lines are joined with "|", the trailing bar is cut and spaces
						// become underscores, so ["Sharp edge", "Old"] becomes "Sharp_edge|Old".
						String finallore = StringUtils.removeEnd(str.toString().trim(), "|").replace(" ", "_");
						itemlist += " lore:" + finallore;
					}
					for (Enchantment e : i.getEnchantments().keySet()) {
						// The key is the lowercased enchantment name, such as "damage_all:5",
						// which is the form editKit matches against getAllEnchantments.
						itemlist += " " + e.getName().toLowerCase() + ":" + i.getEnchantmentLevel(e);
					}
				}
				items.add(itemlist);
			}
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		// The money entry goes after all items, so it is always the last entry addKit writes.
		if (money != 0)
			items.add("$" + money);
		if (cost != 0)
			c.set("command-costs.kit-" + name, cost);
		else
			c.set("command-costs.kit-" + name, null);
		c.set("kits." + name + ".delay", cooldown);
		c.set("kits." + name + ".items", items);
		// The whole configuration is written back, including sections this class never touches.
		c.save(new File(getEssPlugin().getDataFolder(), "config.yml"));
	}
	
	/**
	 * Deletes the whole kits.<name> section for this exact, case-sensitive key; the command-costs
	 * entry is left as it is.
	 */
	public void removeKit(String name) throws IOException {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		c.set("kits." + name, null);
		c.save(new File(getEssPlugin().getDataFolder(), "config.yml"));
	}
	
	public void setDelay(String name, int delay) throws IOException {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		c.set("kits." + name + ".delay", delay);
		c.save(new File(getEssPlugin().getDataFolder(), "config.yml"));
	}
	
	/**
	 * Removes the "$" entry (the last one when there are several) and appends the new amount at
	 * the end; for example, "$100" with money 5 becomes "$5" as the last entry, and money 0 leaves
	 * no entry.
	 */
	public void setMoney(String name, int money) throws IOException {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		List<String> kit = c.getStringList("kits." + name + ".items");
		String moneyItem = "";
		for (String item : kit) {
			if (item.startsWith("$"))
				moneyItem = item;
		}
		kit.remove(moneyItem);

		if (money != 0)
			kit.add("$" + money);
		c.set("kits." + name + ".items", kit);
		c.save(new File(getEssPlugin().getDataFolder(), "config.yml"));
	}
	
	public void setCost(String name, int cost) throws IOException {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		if (cost != 0)
			c.set("command-costs.kit-" + name, cost);
		else
			c.set("command-costs.kit-" + name, null);
		c.save(new File(getEssPlugin().getDataFolder(), "config.yml"));
	}
	
	public int getDelay(String name) {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		// A missing delay reads as 0.
		return c.getInt("kits." + name + ".delay");
	}
	
	/**
	 * The last "$" entry wins: "$100" gives 100, an entry that does not parse gives 0, and no
	 * entry also gives 0.
	 */
	public int getMoney(String name) {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		int money = 0;
		List<String> kit = c.getStringList("kits." + name + ".items");
		for (String item : kit) {
			if (item.startsWith("$"))
				try {
					money = Integer.parseInt(item.replace("$", ""));
				} catch (NumberFormatException e) {
					money = 0;
				}
		}
		return money;
	}
	
	public int getCost(String name) {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		return c.getInt("command-costs.kit-" + name);
	}
	
	/**
	 * A kit counts as existing under its lowercase key or under its exact key, because getString
	 * returns text for a section as well as for a plain value.
	 */
	public boolean kitExist(String kitName) {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		if (c.getString("kits." + kitName.toLowerCase()) != null)
			return true;
		if (c.getString("kits." + kitName) != null)
			return true;
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public void editKit(Player p, String name) throws IOException, ArrayIndexOutOfBoundsException {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		List<String> items = c.getStringList("kits." + name + ".items");
		Inventory inv = Bukkit.createInventory(p, 36, "Editing kit - " + name);
		for (String s : items) {
			// Any entry containing "$" is taken as the money entry and skipped.
			if (!s.contains("$")) {
				String[] args = s.split(" ");
				String[] ints = args[0].split(":");
				// The id may be a number or a material name in any case; "bread 2" gives BREAD,
				// and since it has no ":" the catch below sets the data to 0.
				Material type = StringUtils.isNumeric(ints[0]) ? Material.getMaterial(Integer.parseInt(ints[0])) : Material.matchMaterial(ints[0]);
				int data;
				try {
					data = Integer.parseInt(ints[1]);
				} catch (IndexOutOfBoundsException e) {
					data = 0;
				}
				// An entry with no amount after the space throws ArrayIndexOutOfBoundsException,
				// which this method declares.
				ItemStack item = new ItemStack(type, Integer.parseInt(args[1]), (short)data);
				ItemMeta im = item.getItemMeta();
				if (im instanceof BookMeta) {
					p.sendMessage(plugin.prefix + "You cannot edit kits that contain books. Please use /sek additem instead.");
					// Returning here opens no inventory and does not save, because book pages live
					// in book.txt and cannot be rebuilt from the entry.
					return;
				}
				// Every token is checked against every key, so tokens may come in any order;
				// tokens no check matches are ignored.
				for (String loop : args) {
					if (loop.startsWith("name:") && !(im instanceof BookMeta)) {
						String[] names = loop.split(":", 2);
						String itemname = names[1];
						// Underscores turn back into spaces and "&" colour codes are translated.
						im.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemname.replace("_", " ")));
					}
					if (loop.startsWith("lore:")) {
						String[] slores = loop.split(":", 2);
						// The text after "lore:" is split on "|" into one lore line per part.
						String[] lores = slores[1].split("\\|");
						List<String> lore = new ArrayList<String>();
						for (String line : lores)
							lore.add(ChatColor.translateAlternateColorCodes('&', line));
						im.setLore(lore);
					}
					for (Enchantment e : getAllEnchantments()) {
						// Only the enchantments in getAllEnchantments can be read back; an entry
						// for any other enchantment is dropped here.
						if (loop.startsWith(e.getName().toLowerCase() + ":")) {
							String[] info = loop.split(":");
							String level = info[1];
							im.addEnchant(e, Integer.parseInt(level), true);
						}
					}
				}
				item.setItemMeta(im);
				// addItem fills the first free slot, so items keep the order of the stored list.
				inv.addItem(item);
			}
		}
		p.openInventory(inv);
		// The loaded configuration is saved back without changes.
		c.save(new File(getEssPlugin().getDataFolder(), "config.yml"));
	}
	
	/**
	 * Encodes one item as addKit does and appends it to the end of the kit's list, after any "$"
	 * entry; a null item writes nothing and does not reload Essentials.
	 */
	public void addItem(String name, ItemStack i) throws IOException {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(getEssPlugin().getDataFolder(), "config.yml"));
		List<String> items = c.getStringList("kits." + name + ".items");
		if (i != null) {
			String itemlist = i.getTypeId() + ":" + i.getDurability() + " " + i.getAmount();
			if (i.hasItemMeta()) {
				if (i.getItemMeta() instanceof BookMeta) {
					BookMeta bm = (BookMeta) i.getItemMeta();
					File file = new File(getEssPlugin().getDataFolder(), "book.txt");
					if (!file.exists())
						file.createNewFile();
					FileUtils fw = new FileUtils(plugin);
					if (bm.getTitle() == null) 
						bm.setTitle(bm.getDisplayName());
					String title = bm.getTitle().replace(" ", "_");
					if (fw.readFile(getEssPlugin().getDataFolder(), "book.txt").contains("#" + title))
						fw.removeLineFromFile(file.getName(), "#" + title);
					fw.logToFile(file, "");
					fw.logToFile(file, "");
					fw.logToFile(file, "#" + title);
					for (String s : bm.getPages())
						fw.logToFile(file, s.trim());
					if (!bm.hasDisplayName())
						itemlist += " book:" + bm.getTitle().replace(" ", "_") + " author:" + bm.getAuthor() + " title:&r" + title;
					else
						itemlist += " book:" + bm.getTitle().replace(" ", "_") + " author:" + bm.getAuthor() + " title:&r" + bm.getDisplayName().replace(" ", "_");
				}
				if (i.getItemMeta().hasDisplayName() && !(i.getItemMeta() instanceof BookMeta)) 
					itemlist += " name:" + i.getItemMeta().getDisplayName().replace(" ", "_");
				if (i.getItemMeta().hasLore()) {
					List<String> lore = i.getItemMeta().getLore();
					StringBuilder str = new StringBuilder();
					for (int in = 0; in < lore.size(); in++)
						str.append(lore.get(in) + "|");
					String finallore = StringUtils.removeEnd(str.toString().trim(), "|").replace(" ", "_");
					itemlist += " lore:" + finallore;
				}
				for (Enchantment e : i.getEnchantments().keySet()) {
					itemlist += " " + e.getName().toLowerCase() + ":" + i.getEnchantmentLevel(e);
				}
			}
			items.add(itemlist);
			c.set("kits." + name + ".items", items);
			c.save(new File(getEssPlugin().getDataFolder(), "config.yml"));
			// "ess rl" makes Essentials read the changed configuration again.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
		}
	}
	
	/**
	 * Builds a new list of 24 enchantments on each call; editKit tries each one's lowercased name
	 * as a token key.
	 */
	public List<Enchantment> getAllEnchantments() {
		List<Enchantment> e = new ArrayList<Enchantment>();
		e.add(Enchantment.ARROW_DAMAGE);
		e.add(Enchantment.ARROW_FIRE);
		e.add(Enchantment.ARROW_INFINITE);
		e.add(Enchantment.ARROW_KNOCKBACK);
		e.add(Enchantment.DAMAGE_ALL);
		e.add(Enchantment.DAMAGE_ARTHROPODS);
		e.add(Enchantment.DAMAGE_UNDEAD);
		e.add(Enchantment.DIG_SPEED);
		e.add(Enchantment.DURABILITY);
		e.add(Enchantment.FIRE_ASPECT);
		e.add(Enchantment.KNOCKBACK);
		e.add(Enchantment.LOOT_BONUS_BLOCKS);
		e.add(Enchantment.LOOT_BONUS_MOBS);
		e.add(Enchantment.LUCK);
		e.add(Enchantment.LURE);
		e.add(Enchantment.OXYGEN);
		e.add(Enchantment.PROTECTION_ENVIRONMENTAL);
		e.add(Enchantment.PROTECTION_EXPLOSIONS);
		e.add(Enchantment.PROTECTION_FALL);
		e.add(Enchantment.PROTECTION_FIRE);
		e.add(Enchantment.PROTECTION_PROJECTILE);
		e.add(Enchantment.SILK_TOUCH);
		e.add(Enchantment.THORNS);
		e.add(Enchantment.WATER_WORKER);
		return e;
	}
	
}
