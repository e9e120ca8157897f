/*
 * Handles the /sek command for kit administration. A sender must hold sek.admin and be a player,
 * and then args[0] picks a subcommand; anything unrecognised falls through to the help list. Each
 * kit subcommand builds a new KitUtils around the plugin, looks the kit name up first in lower
 * case and then as typed, and makes one change. On success it runs the Essentials reload from the
 * console so the change is picked up. Malformed numbers are reported to the player, while
 * IOExceptions from KitUtils are only printed to the server log.
 */
package me.Welvara.sek.commands;

import java.io.IOException;

import me.Welvara.sek.Main;
import me.Welvara.sek.utils.KitUtils;

import net.ess3.api.IEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as the executor for the sek command; it holds no per-call state, so one instance
 * serves every invocation.
 */
public class CommandSek implements CommandExecutor {

	/**
	 * Used for the message prefix, for the name and version shown by help and about, and as the
	 * argument to every KitUtils created below.
	 */
	Main plugin;

	public CommandSek(Main pl, IEssentials es) {
		this.plugin = pl;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Guards against this executor being attached to another command name; for any other name
		// nothing is sent and true is still returned.
		if(cmd.getName().equalsIgnoreCase("sek")) {
			// Permission is tested before the sender type, so a sender without sek.admin gets the
			// access message whether or not it is a player.
			if(sender.hasPermission("sek.admin")) {
				if(sender instanceof Player) {
					Player p = (Player) sender;
					// With no subcommand the help list is shown; the same lines are repeated in
					// the final else branch, so both copies must change together.
					if(args.length == 0) {
						p.sendMessage(ChatColor.DARK_GRAY + "> " + ChatColor.DARK_AQUA + plugin.getDescription().getName() + " Help:");
						p.sendMessage(ChatColor.GRAY + "/sek help" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Display the help page.");
						p.sendMessage(ChatColor.GRAY + "/sek addkit (name) (cooldownInSeconds) (money) (cost)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Add a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek editkit (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Edit a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek additem (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Add the item in your hand to a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek removekit (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Remove a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek setcooldown (name) (cooldownInSeconds)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Set a kit's cooldown.");
						p.sendMessage(ChatColor.GRAY + "/sek setmoney (name) (money)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Set a kit's given money.");
						p.sendMessage(ChatColor.GRAY + "/sek setcost (name) (cost)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Set a kit's cost.");
						p.sendMessage(ChatColor.GRAY + "/sek getinfo (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Get a kit's info,");
						p.sendMessage(ChatColor.GRAY + "/sek about" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Display the about page.");
					} else if(args[0].equalsIgnoreCase("addkit")) {
						// Exactly five tokens are required. For example, /sek addkit Warrior 3600
						// 100 50 gives the name Warrior, a cooldown of 3600, money of 100 and a
						// cost of 50.
						if(args.length != 5) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek addkit (name) (cooldownInSeconds) (money) (cost)");
						} else {
							// Catches the NumberFormatException thrown by the three parseInt calls
							// below, which run before an existing kit is removed.
							try {
								KitUtils ku = new KitUtils(plugin);
								int cooldown = Integer.parseInt(args[2]), money = Integer.parseInt(args[3]), cost = Integer.parseInt(args[4]);
								// An existing kit may be stored as typed, in lower case or capitalized
								if(ku.kitExist(args[1])) {
									try {
										p.sendMessage(plugin.prefix + "You have overridden the previous kit: " + ChatColor.DARK_AQUA + args[1]);
										// The old entry is removed before the new one is written,
										// so the kit is replaced rather than duplicated; because
										// of the else-if chain, only the first matching spelling
										// is removed.
										ku.removeKit(args[1]);
										
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else if(ku.kitExist(args[1].toLowerCase())) {
									try {
										p.sendMessage(plugin.prefix + "You have overridden the previous kit: " + ChatColor.DARK_AQUA + args[1].toLowerCase());
										ku.removeKit(args[1].toLowerCase());
										
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else if(ku.kitExist(args[1].toLowerCase().substring(0, 1).toUpperCase() + args[1].toLowerCase().substring(1))) {
									try {
										p.sendMessage(plugin.prefix + "You have overridden the previous kit: " + ChatColor.DARK_AQUA + args[1].toLowerCase().substring(0, 1).toUpperCase() + args[1].toLowerCase().substring(1));
										ku.removeKit(args[1].toLowerCase().substring(0, 1).toUpperCase() + args[1].toLowerCase().substring(1));
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								try {
									// The kit is always stored under the lower-case name and takes
									// its contents from the player's current inventory; arguments
									// 2, 3 and 4 are passed in that order as cooldown, money and
									// cost.
									ku.addKit(args[1].toLowerCase(), p.getInventory(), cooldown, money, cost);
								} catch (IOException e) {
									e.printStackTrace();
									return true;
								}
								p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1].toLowerCase() + ChatColor.GRAY + " has been successfully added!");
								// Running ess rl as the console makes Essentials reload after the
								// kit change; every successful change below does the same.
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
							} catch (NumberFormatException e) {
								p.sendMessage(plugin.prefix + "You've entered an invalid integer! Usage: /sek addkit (name) (cooldownInSeconds) (money) (cost)");
							}
						}
					} else if(args[0].equalsIgnoreCase("removeKit")) {
						if(args.length != 2) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek removekit (name)");
						} else {
							KitUtils ku = new KitUtils(plugin);
							// Lower case is tried first because addkit stores that form; the typed
							// spelling is the fallback, and the capitalised lookup used by addkit
							// is not repeated here.
							if(ku.kitExist(args[1].toLowerCase())) {
								try {
									ku.removeKit(args[1].toLowerCase());
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1].toLowerCase() + ChatColor.GRAY + " has been successfully removed!");
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if(ku.kitExist(args[1])) {
								try {
									ku.removeKit(args[1]);
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1].toLowerCase() + ChatColor.GRAY + " has been successfully removed!");
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								p.sendMessage(plugin.prefix + "That kit doesn't exist.");
							}
						}
					} else if(args[0].equalsIgnoreCase("about")) {
						// Sent through sender, which here is the same player as p.
						sender.sendMessage(ChatColor.DARK_GRAY + "> " + ChatColor.DARK_AQUA + plugin.getDescription().getName());
						sender.sendMessage(ChatColor.GRAY + "Version" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + plugin.getDescription().getVersion());
						sender.sendMessage(ChatColor.GRAY + "Download" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "http://downloads.example/sek");
						sender.sendMessage(ChatColor.GRAY + "Author" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "PluginAuthor");
					} else if(args[0].equalsIgnoreCase("setcooldown")) {
						// Needs the subcommand, the name and one integer, for example /sek
						// setcooldown warrior 600.
						if(args.length != 3) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek setcooldown (name) (cooldownInSeconds)");
						} else {
							KitUtils ku = new KitUtils(plugin);
							if(ku.kitExist(args[1].toLowerCase())) {
								try {
									// Integer.parseInt is evaluated before setDelay is called, so
									// a non-numeric value leaves the kit untouched and only the
									// usage message is sent.
									ku.setDelay(args[1].toLowerCase(), Integer.parseInt(args[2]));
									// The raw argument is echoed back, so an input of 0600 is
									// reported as 0600 while the parsed 600 is the value that was
									// passed on.
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1].toLowerCase() + ChatColor.GRAY + " now has a cooldown of: " + ChatColor.DARK_AQUA + args[2]);
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (NumberFormatException e) {
									p.sendMessage(plugin.prefix + "You've entered an invalid integer! Usage: /sek setcooldown (name) (cooldownInSeconds)");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if(ku.kitExist(args[1])) {
								try {
									ku.setDelay(args[1], Integer.parseInt(args[2]));
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1] + ChatColor.GRAY + " now has a cooldown of: " + ChatColor.DARK_AQUA + args[2]);
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (NumberFormatException e) {
									p.sendMessage(plugin.prefix + "You've entered an invalid integer! Usage: /sek setcooldown (name) (cooldownInSeconds)");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								p.sendMessage(plugin.prefix + "That kit doesn't exist.");
							}
						}
					} else if(args[0].equalsIgnoreCase("setmoney")) {
						// Same shape as setcooldown: the name is looked up in lower case and then
						// as typed, and the integer amount is passed to setMoney.
						if(args.length != 3) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek setmoney (name) (money)");
						} else {
							KitUtils ku = new KitUtils(plugin);
							if(ku.kitExist(args[1].toLowerCase())) {
								try {
									// A bad number throws before setMoney runs, so the stored
									// amount stays as it was.
									ku.setMoney(args[1].toLowerCase(), Integer.parseInt(args[2]));
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1].toLowerCase() + ChatColor.GRAY + " now gives: " + ChatColor.DARK_AQUA + "$" + args[2]);
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (NumberFormatException e) {
									p.sendMessage(plugin.prefix + "You've entered an invalid integer! Usage: /sek setmoney (name) (money)");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if(ku.kitExist(args[1])) {
								try {
									ku.setMoney(args[1], Integer.parseInt(args[2]));
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1] + ChatColor.GRAY + " now gives: " + ChatColor.DARK_AQUA + "$" + args[2]);
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (NumberFormatException e) {
									p.sendMessage(plugin.prefix + "You've entered an invalid integer! Usage: /sek setmoney (name) (money)");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								p.sendMessage(plugin.prefix + "That kit doesn't exist.");
							}
						}
					} else if(args[0].equalsIgnoreCase("setcost")) {
						// Same shape again, this time writing the integer through setCost.
						if(args.length != 3) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek setcost (name) (cost)");
						} else {
							KitUtils ku = new KitUtils(plugin);
							if(ku.kitExist(args[1].toLowerCase())) {
								try {
									// The dollar sign in the reply is display text only; the value
									// passed on is the plain parsed integer.
									ku.setCost(args[1].toLowerCase(), Integer.parseInt(args[2]));
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1].toLowerCase() + ChatColor.GRAY + " now costs: " + ChatColor.DARK_AQUA + "$" + args[2]);
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (NumberFormatException e) {
									p.sendMessage(plugin.prefix + "You've entered an invalid integer! Usage: /sek setcost (name) (cost)");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if(ku.kitExist(args[1])) {
								try {
									ku.setCost(args[1], Integer.parseInt(args[2]));
									p.sendMessage(plugin.prefix + "The kit " + ChatColor.DARK_AQUA + args[1] + ChatColor.GRAY + " now costs: " + ChatColor.DARK_AQUA + "$" + args[2]);
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
								} catch (NumberFormatException e) {
									p.sendMessage(plugin.prefix + "You've entered an invalid integer! Usage: /sek setcost (name) (cost)");
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								p.sendMessage(plugin.prefix + "That kit doesn't exist.");
							}
						}		
					} else if(args[0].equalsIgnoreCase("editkit")) {
						// Takes only the kit name; the kit's contents are handled entirely by
						// KitUtils.editKit for player p.
						if(args.length != 2) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek editkit (name)");
						} else {
							KitUtils ku = new KitUtils(plugin);
							if(ku.kitExist(args[1].toLowerCase())) {
								// This message is sent before editKit runs, so it appears even
								// when editing then fails.
								sender.sendMessage(plugin.prefix + "Now editing kit: " + ChatColor.DARK_AQUA + args[1].toLowerCase());
								try {						
									// The inner try turns an ArrayIndexOutOfBoundsException from
									// editKit into a chat message, while the outer one sends
									// IOExceptions to the log; unlike the other subcommands, no
									// reload is dispatched here.
									try {
										ku.editKit(p, args[1].toLowerCase());
									} catch (ArrayIndexOutOfBoundsException e) {
										p.sendMessage(plugin.prefix + "You currently cannot edit kits that have fireworks, books, colored armor, or unknown enchantments in it. This is currently being fixed.");
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if(ku.kitExist(args[1])) {
								sender.sendMessage(plugin.prefix + "Now editing kit: " + ChatColor.DARK_AQUA + args[1]);
								try {
									try {
										ku.editKit(p, args[1]);
									} catch (ArrayIndexOutOfBoundsException e) {
										p.sendMessage(plugin.prefix + "You currently cannot edit kits that have fireworks, books, colored armor, or unknown enchantments in it. This is currently being fixed.");
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								p.sendMessage(plugin.prefix + "That kit doesn't exist.");
							}
						}
					} else if(args[0].equalsIgnoreCase("getinfo")) {
						if(args.length != 2) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek getinfo (name)");
						} else {
							KitUtils ku = new KitUtils(plugin);
							// Reads the cooldown, cost and money back through the KitUtils getters
							// and prints them as returned, using the same lookup order of lower
							// case and then as typed.
							if(ku.kitExist(args[1].toLowerCase())) {
								p.sendMessage(ChatColor.DARK_GRAY + "> " + ChatColor.DARK_AQUA + args[1].toLowerCase() + " Info:");
								sender.sendMessage(ChatColor.GRAY + "Cooldown" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + ku.getDelay(args[1].toLowerCase()));
								sender.sendMessage(ChatColor.GRAY + "Cost" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "$" + ku.getCost(args[1].toLowerCase()));
								sender.sendMessage(ChatColor.GRAY + "Money" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "$" + ku.getMoney(args[1].toLowerCase()));
							} else if(ku.kitExist(args[1])) {
								p.sendMessage(ChatColor.DARK_GRAY + "> " + ChatColor.DARK_AQUA + args[1] + " Info:");
								sender.sendMessage(ChatColor.GRAY + "Cooldown" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + ku.getDelay(args[1]));
								sender.sendMessage(ChatColor.GRAY + "Cost" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "$" + ku.getCost(args[1]));
								sender.sendMessage(ChatColor.GRAY + "Money" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "$" + ku.getMoney(args[1]));
							} else {
								p.sendMessage(plugin.prefix + "That kit doesn't exist.");
							}
						}
					} else if(args[0].equalsIgnoreCase("additem")) {
						if(args.length != 2) {
							p.sendMessage(plugin.prefix + "Invalid arguments! Usage: /sek additem (name)");
						} else {
							KitUtils ku = new KitUtils(plugin);
							// addItem runs the Essentials reload itself.
							if(ku.kitExist(args[1].toLowerCase())) {
								try {
									ku.addItem(args[1].toLowerCase(), p.getItemInHand());
									p.sendMessage(plugin.prefix + "The item in your hand has been added to the kit: " + ChatColor.DARK_AQUA + args[1].toLowerCase());
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if(ku.kitExist(args[1])) {
								try {
									ku.addItem(args[1], p.getItemInHand());
									p.sendMessage(plugin.prefix + "The item in your hand has been added to the kit: " + ChatColor.DARK_AQUA + args[1]);
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								p.sendMessage(plugin.prefix + "That kit doesn't exist.");
							}
						}
					} else {
						// Reached for any unrecognised first argument, including help, since help
						// has no branch of its own.
						p.sendMessage(ChatColor.DARK_GRAY + "> " + ChatColor.DARK_AQUA + plugin.getDescription().getName() + " Help:");
						p.sendMessage(ChatColor.GRAY + "/sek help" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Display the help page.");
						p.sendMessage(ChatColor.GRAY + "/sek addkit (name) (cooldownInSeconds) (money) (cost)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Add a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek editkit (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Edit a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek additem (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Add the item in your hand to a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek removekit (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Remove a kit.");
						p.sendMessage(ChatColor.GRAY + "/sek setcooldown (name) (cooldownInSeconds)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Set a kit's cooldown.");
						p.sendMessage(ChatColor.GRAY + "/sek setmoney (name) (money)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Set a kit's given money.");
						p.sendMessage(ChatColor.GRAY + "/sek setcost (name) (cost)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Set a kit's cost.");
						p.sendMessage(ChatColor.GRAY + "/sek getinfo (name)" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Get a kit's info,");
						p.sendMessage(ChatColor.GRAY + "/sek about" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_AQUA + "Display the about page.");
					}
				} else {
					// Non-player senders such as the console end here, even for about, because the
					// player check wraps every subcommand.
					sender.sendMessage(ChatColor.RED + "You must be a player!");				
				}
			} else {
				sender.sendMessage(ChatColor.DARK_RED + "You do not have access to that command.");
			}
		}
		
		// Always true, so Bukkit never prints the usage text from the plugin description, even for
		// other command names or refused senders.
		return true;
	}

}
