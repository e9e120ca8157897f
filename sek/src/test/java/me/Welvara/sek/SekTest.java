/*
 * JUnit tests drive the plug-in through a host that runs command lines, either plain ones such as
 * give, name, lore, book and close, or /sek commands sent by a player. The tests check both the
 * printed text and the Essentials config.yml and book.txt in a temporary folder. Kits are added,
 * overridden, edited through the editor and its close, removed, and changed by cooldown, money and
 * cost, and the tests cover permissions and the case when Essentials is missing.
 */
package me.Welvara.sek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;

/** Each test starts the stand-in server on a new folder with the plug-in loaded as the host loads it. */
public class SekTest {

	/**
	 * The stored form of the sword that addWarrior builds: id 276, durability 0, amount 1, then
	 * the name, lore and enchantment tokens.
	 */
	private static final String SWORD = "276:0 1 name:Excalibur lore:Sharp damage_all:5";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * All output goes to this shared buffer; run resets it so that each call returns only its own
	 * lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Host host;

	@Before
	public void start() throws Exception {
		start(true);
	}

	/**
	 * Passing false starts the host without Essentials, to check that the plug-in refuses to run.
	 */
	private void start(boolean withEssentials) throws Exception {
		host = new Host(folder.getRoot(), new PrintStream(out, true, "UTF-8"), new File("target/classes"), withEssentials);
	}

	/** Runs the lines and gives what they printed. */
	private String run(String... lines) {
		out.reset();
		for (String line : lines)
			host.run(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private File essentials(String name) {
		return new File(folder.getRoot(), "plugins/Essentials/" + name);
	}

	private YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(essentials("config.yml"));
	}

	private void addWarrior() {
		// Stores "Warrior" under the key warrior with delay 3600, money 100 and cost 50, holding
		// the sword and five bread.
		run("give 276", "name Excalibur", "lore Sharp", "enchant damage_all 5", "give 297 5", "/sek addkit Warrior 3600 100 50");
	}

	@Test
	public void enablesOnlyWithEssentials() throws Exception {
		assertTrue(run("/sek").contains("sek Help:"));
		out.reset();
		start(false);
		assertTrue(out.toString("UTF-8").contains("You do not Essentials installed on your server!"));
		String printed = run("/sek");
		assertFalse(printed.contains("Help"));
		assertTrue(printed.contains("disabled"));
	}

	@Test
	public void helpForNoOrUnknownSubcommand() {
		String help = run("/sek");
		assertTrue(help.contains("/sek getinfo (name) - Get a kit's info,"));
		assertEquals(help, run("/sek help"));
		assertEquals(help, run("/sek dance"));
	}

	@Test
	public void about() {
		String about = run("/sek about");
		assertTrue(about.contains("Version - 1.0"));
		assertTrue(about.contains("Author - PluginAuthor"));
	}

	@Test
	public void addKitFromInventoryAndOverrideIt() {
		addWarrior();
		YamlConfiguration c = config();
		// The "$100" money entry comes after the items.
		assertEquals(Arrays.asList(SWORD, "297:0 5", "$100"), c.getStringList("kits.warrior.items"));
		assertEquals(3600, c.getInt("kits.warrior.delay"));
		assertEquals(50, c.getInt("command-costs.kit-warrior"));
		// The upper-case name overrides the same lowercase kit; money 0 drops the "$" entry and
		// cost 0 removes the cost entry.
		assertTrue(run("/sek addkit WARRIOR 10 0 0").contains("You have overridden the previous kit: WARRIOR"));
		assertEquals(Arrays.asList(SWORD, "297:0 5"), config().getStringList("kits.warrior.items"));
		assertEquals(10, config().getInt("kits.warrior.delay"));
		assertNull(config().get("command-costs.kit-warrior"));
		// A bad number must leave the stored kit as it was.
		assertTrue(run("/sek addkit warrior 20 soon 0").contains("You've entered an invalid integer!"));
		assertEquals(Arrays.asList(SWORD, "297:0 5"), config().getStringList("kits.warrior.items"));
		assertTrue(run("/sek addkit knight 1 2").contains("Invalid arguments! Usage: /sek addkit"));
		assertTrue(run("/sek addkit knight soon 0 0").contains("You've entered an invalid integer!"));
		assertNull(config().get("kits.knight"));
	}

	@Test
	public void bookPagesGoToBookTxt() throws Exception {
		// Adding the same book kit twice checks that its heading appears only once in book.txt.
		run("book My_Rules Admin Be nice", "/sek addkit rules 0 0 0", "/sek addkit rules 0 0 0");
		assertEquals(Collections.singletonList("387:0 1 book:My_Rules author:Admin title:&rMy_Rules"), config().getStringList("kits.rules.items"));
		List<String> book = Files.readAllLines(essentials("book.txt").toPath());
		assertEquals(1, Collections.frequency(book, "#My_Rules"));
		assertEquals("Be nice", book.get(book.indexOf("#My_Rules") + 1));
		// A kit holding a book opens no editor, so closing prints nothing from an inventory and
		// the kit stays the same.
		assertFalse(run("/sek editkit rules", "close").contains("[Inventory]"));
		assertEquals(Collections.singletonList("387:0 1 book:My_Rules author:Admin title:&rMy_Rules"), config().getStringList("kits.rules.items"));
	}

	@Test
	public void removeKit() {
		addWarrior();
		assertTrue(run("/sek removekit Warrior").contains("The kit warrior has been successfully removed!"));
		assertNull(config().get("kits.warrior"));
		// A second removal finds no kit left.
		assertTrue(run("/sek removekit warrior").contains("That kit doesn't exist."));
	}

	@Test
	public void setCooldownMoneyAndCost() {
		addWarrior();
		// setmoney with "Warrior" still changes the lowercase kit.
		run("/sek setcooldown warrior 60", "/sek setmoney Warrior 5", "/sek setcost warrior 0");
		YamlConfiguration c = config();
		assertEquals(60, c.getInt("kits.warrior.delay"));
		assertEquals(Arrays.asList(SWORD, "297:0 5", "$5"), c.getStringList("kits.warrior.items"));
		assertNull(c.get("command-costs.kit-warrior"));
		assertTrue(run("/sek setcooldown warrior soon").contains("You've entered an invalid integer!"));
		assertEquals(60, config().getInt("kits.warrior.delay"));
		assertTrue(run("/sek setmoney knight 5").contains("That kit doesn't exist."));
		assertTrue(run("/sek setcost warrior").contains("Invalid arguments! Usage: /sek setcost (name) (cost)"));
	}

	@Test
	public void getInfo() {
		addWarrior();
		String info = run("/sek getinfo warrior");
		assertTrue(info.contains("Cooldown - 3600\nCost - $50\nMoney - $100"));
	}

	@Test
	public void editKitAndSaveOnClose() {
		addWarrior();
		String opened = run("/sek editkit warrior");
		assertTrue(opened.contains("Editing kit - warrior"));
		// The editor shows the sword decoded back with its name, lore and enchantment.
		assertTrue(opened.contains("DIAMOND_SWORD 276:0 x1 name=Excalibur lore=[Sharp] enchantments={DAMAGE_ALL=5}"));
		assertTrue(run("give 261", "close").contains("You have successfully updated kit: warrior"));
		YamlConfiguration c = config();
		// The bow lands in the first free slot after the sword and bread, and the money is put
		// back last from the stored "$100".
		assertEquals(Arrays.asList(SWORD, "297:0 5", "261:0 1", "$100"), c.getStringList("kits.warrior.items"));
		assertEquals(3600, c.getInt("kits.warrior.delay"));
		assertEquals(50, c.getInt("command-costs.kit-warrior"));
	}

	@Test
	public void mixedCaseKitIsSavedInLowerCaseWithItsSettings() throws Exception {
		// The config is written directly with mixed-case keys so that closing the editor takes the
		// branch that re-saves under the lowercase key.
		YamlConfiguration c = new YamlConfiguration();
		c.set("kits.Knight.delay", 30);
		c.set("kits.Knight.items", Arrays.asList("267:0 1", "bread 2", "$7"));
		c.set("command-costs.kit-Knight", 9);
		c.set("kits.Archer.items", Arrays.asList("261:0 1"));
		c.save(essentials("config.yml"));
		run("/sek editkit Knight", "close");
		c = config();
		assertNull(c.get("kits.Knight"));
		assertEquals(30, c.getInt("kits.knight.delay"));
		// The entry "bread 2" comes back in numeric form as "297:0 2", and the money entry stays
		// last.
		assertEquals(Arrays.asList("267:0 1", "297:0 2", "$7"), c.getStringList("kits.knight.items"));
		// The cost moves to the lowercase key together with the kit.
		assertEquals(9, c.getInt("command-costs.kit-knight"));
		// a lower-case kit of the same name, added while the editor is open, takes the edit
		run("/sek editkit Archer", "/sek addkit archer 5 0 0", "close");
		c = config();
		assertNull(c.get("kits.Archer"));
		assertEquals(5, c.getInt("kits.archer.delay"));
		// The delay set by addkit survives, while the items come from the closed editor.
		assertEquals(Arrays.asList("261:0 1"), c.getStringList("kits.archer.items"));
	}

	@Test
	public void addItemInHandToKit() {
		addWarrior();
		assertTrue(run("/sek additem Warrior").contains("The item in your hand has been added to the kit: warrior"));
		// additem appends after the "$" entry.
		assertEquals(Arrays.asList(SWORD, "297:0 5", "$100", SWORD), config().getStringList("kits.warrior.items"));
		assertTrue(run("/sek additem knight").contains("That kit doesn't exist."));
	}

	@Test
	public void onlyPlayersWithSekAdmin() {
		// The console is refused, and a player who is not op lacks the admin permission.
		assertTrue(run("console /sek about").contains("You must be a player!"));
		host.player.setOp(false);
		assertTrue(run("/sek about").contains("You do not have access to that command."));
	}
}
