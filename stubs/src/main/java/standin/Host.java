/*
 * Stand-in for a Bukkit server's host (stubs/): it starts a Server in a folder, loads the plug-in
 * jar (or classes folder) given to it as a server does, with the Essentials stand-in unless
 * --without-essentials is given, and then takes lines as one online player who is op.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;

public class Host {

	public final Server server;
	/**
	 * The one player who stands for everyone online is an op from the start, since this stub's
	 * Player begins with op set to true, unlike a real Bukkit server, where a player is an op only
	 * once made one.
	 */
	public final Player player = new Player();
	private ItemStack last;

	public Host(File folder, PrintStream out, File plugin, boolean withEssentials) throws Exception {
		server = new Server(folder, out);
		Bukkit.setServer(server);
		if (withEssentials)
			server.loadPlugin(Host.class.getClassLoader(), new PluginDescriptionFile(new StringReader(
					"{name: Essentials, version: 0-stand-in, main: standin.Essentials, commands: {ess: {}}}")));
		URLClassLoader loader = new URLClassLoader(new URL[] { plugin.toURI().toURL() }, Host.class.getClassLoader());
		server.loadPlugin(loader, new PluginDescriptionFile(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)));
		server.enablePlugins();
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		List<String> words = new ArrayList<String>(Arrays.asList(args));
		boolean withEssentials = !words.remove("--without-essentials");
		if (words.size() != 1) {
			out.println("Usage: java -jar stubs/target/server.jar [--without-essentials] <plug-in jar>");
			return;
		}
		Host host = new Host(new File("."), out, new File(words.get(0)), withEssentials);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
			host.run(line.trim());
	}

	/** Takes one line as the player types it. */
	public void run(String line) {
		String[] words = line.split(" ", 4);
		try {
			if (line.startsWith("/")) {
				server.dispatchCommand(player, line.substring(1));
			} else if (words[0].equals("console") && words[1].startsWith("/")) {
				server.dispatchCommand(server.getConsoleSender(), line.substring(line.indexOf('/') + 1));
			} else if (words[0].equals("give")) {
				Material type = Material.getMaterial(Integer.parseInt(words[1]));
				if (type == null) {
					server.print("No item has the id " + words[1]);
					return;
				}
				give(new ItemStack(type, words.length > 2 ? Integer.parseInt(words[2]) : 1, words.length > 3 ? Short.parseShort(words[3]) : 0));
			} else if (words[0].equals("book")) {
				ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1, (short) 0);
				BookMeta meta = (BookMeta) book.getItemMeta();
				meta.setTitle(words[1]);
				meta.setAuthor(words[2]);
				meta.addPage(words[3]);
				book.setItemMeta(meta);
				give(book);
			} else if (words[0].equals("name") || words[0].equals("lore") || words[0].equals("enchant")) {
				ItemMeta meta = last.getItemMeta();
				String text = line.substring(words[0].length() + 1);
				if (words[0].equals("name")) {
					meta.setDisplayName(text);
				} else if (words[0].equals("lore")) {
					List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
					lore.add(text);
					meta.setLore(lore);
				} else {
					Enchantment enchantment = Enchantment.getByName(words[1].toUpperCase());
					if (enchantment == null)
						server.print("No enchantment is named " + words[1]);
					else
						meta.addEnchant(enchantment, Integer.parseInt(words[2]), true);
				}
				last.setItemMeta(meta);
				server.print("Item: " + last);
			} else if (words[0].equals("close")) {
				player.closeInventory();
			} else if (!line.isEmpty()) {
				throw new IllegalArgumentException(line);
			}
		} catch (RuntimeException e) {
			server.print("Type /<command>, console /<command>, give <id> [amount] [data], name <text>, lore <text>, "
					+ "enchant <name> <level>, book <title> <author> <page text> or close.");
		}
	}

	/** Puts the item into the inventory the player has open, else into the player's own. */
	private void give(ItemStack item) {
		Inventory open = player.getOpenInventory();
		(open != null ? open : player.getInventory()).addItem(item);
		last = item;
		server.print("Given: " + item);
	}
}
