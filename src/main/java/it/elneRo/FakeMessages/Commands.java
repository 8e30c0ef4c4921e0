/*
 * Handles the fm and fakemessages commands by sending chat lines that imitate server events
 * without actually performing them. The first argument picks a subcommand. Each subcommand checks
 * its own permission, and all except chat require a Player sender. They then broadcast a fake join
 * or leave line, send fake op or deop notices to the sender and a target, or make an online target
 * chat the given text. With no arguments a usage list is printed, and any input that matches no
 * branch falls through to the final false return.
 */
package it.elneRo.FakeMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	Main plugin;
	/**
	 * Shared denial text, always sent after Main.PREFIX.
	 */
	public static String PERMISSIONS = "§4You don't have permission for this command.";
	
	public Commands(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Main binds this same executor to both names, so either label reaches this branch.
		if (command.getName().equalsIgnoreCase("fm") || command.getName().equalsIgnoreCase("fakemessages")) { //MAIN COMMAND
			
			if (args.length > 0) {
		
				if (args[0].equalsIgnoreCase("info")) {
					sender.sendMessage("§bFakeMessages by MarcoRivo v" + plugin.getDescription().getVersion());
					return false;

				}
		
				
				if (args[0].equalsIgnoreCase("joinmessage") || args[0].equalsIgnoreCase("join")) { //FAKE JOINMESSAGE
					if (sender.hasPermission("fakemessages.joinmessage")) {
						if (sender instanceof Player) {
							// With one argument the sender's own name is used. With two, args[1]
							// is used verbatim and need not be an online player, so "join Steve"
							// broadcasts "Steve has joined the game." in yellow. Three or more
							// arguments match neither branch and end at the final return false.
							if (args.length == 1) {
								// /fakemessages join
								plugin.getServer().broadcastMessage(ChatColor.YELLOW + sender.getName() + " has joined the game.");
								return true;
							}
							if (args.length == 2) {
								// /fakemessages join <player>
								plugin.getServer().broadcastMessage(ChatColor.YELLOW + args[1] + " has joined the game.");
								return true;
								
							}
						} else {
							sender.sendMessage(Main.PREFIX + ChatColor.DARK_RED + "This command is only for Players.");
							return true;
						}
					} else {
						sender.sendMessage(Main.PREFIX + PERMISSIONS);
						return false;
					}
				}
		
				
				// Mirrors the join branch under three aliases and its own permission.
				if (args[0].equalsIgnoreCase("leftmessage") || args[0].equalsIgnoreCase("left") || args[0].equalsIgnoreCase("leave")) { //FAKE LEAVEMESSAGE
					if (sender.hasPermission("fakemessages.leftmessage")) {
						if (sender instanceof Player) {
							if (args.length == 1) {
								// /fakemessages left
								plugin.getServer().broadcastMessage(ChatColor.YELLOW + sender.getName() + " has left the game.");
								return true;
							}
							if (args.length == 2) {
								// /fakemessages left <player>
								plugin.getServer().broadcastMessage(ChatColor.YELLOW + args[1] + " has left the game.");
								return true;
								
							}
						} else {
							sender.sendMessage(Main.PREFIX + ChatColor.DARK_RED + "This command is only for Players.");
							return true;
						}
					} else {
						sender.sendMessage(Main.PREFIX + PERMISSIONS);
						return false;
					}
				}
		
				
				// Only messages are sent here; no operator status is granted or removed, in this
				// branch or in deop.
				if (args[0].equalsIgnoreCase("op")) { //FAKE OP
					if (sender.hasPermission("fakemessages.opmessage")) {
						if(sender instanceof Player) {
							if(args.length == 1) {
								sender.sendMessage(Main.PREFIX + ChatColor.RED + "Usage: /fakemessages op <player>");
								return true;
							}
							// The lookup runs before the length check. With exactly two arguments,
							// a null result means no online player matched args[1].
							Player target = plugin.getServer().getPlayer(args[1]);
							if(args.length == 2) {
								if(target == null) {
									sender.sendMessage(Main.PREFIX + ChatColor.RED + "Il giocatore è offline!");
									return true;
								}
								sender.sendMessage(Main.PREFIX + "Opped " + target.getName());
								target.sendMessage(ChatColor.YELLOW + "You are now op!");
								return true;
							}
						} else {
							sender.sendMessage(Main.PREFIX + ChatColor.DARK_RED + "This command is only for Players.");
							return true;
						}
					} else {
						sender.sendMessage(Main.PREFIX + PERMISSIONS);
						return false;
					}
				}
				
				
				if (args[0].equalsIgnoreCase("deop")) { //FAKE DEOP
					if (sender.hasPermission("fakemessages.deopmessage")) {
						if(sender instanceof Player) {
							if(args.length == 1) {
								sender.sendMessage(Main.PREFIX + ChatColor.RED + "Usage: /fakemessages deop <player>");
								return true;
							}
							Player target = plugin.getServer().getPlayer(args[1]);
							if(args.length == 2) {
								if(target == null) {
									sender.sendMessage(Main.PREFIX + ChatColor.RED + "Error: " + args[1] + " is offline!");
									return true;
								}
								sender.sendMessage(Main.PREFIX + "De-opped " + target.getName());
								target.sendMessage(ChatColor.YELLOW + "You are no longer op!");
								return true;
							}
						} else {
							sender.sendMessage(Main.PREFIX + ChatColor.DARK_RED + "This command is only for Players.");
							return true;
						}
					} else {
						sender.sendMessage(Main.PREFIX + PERMISSIONS);
						return false;
					}
				}
				
				
				// Unlike the other subcommands, this one has no Player check, so the console can
				// also use it.
				if (args[0].equalsIgnoreCase("chat")) { //FAKE CHAT
					if (sender.hasPermission("fakemessages.chatmessage")) { 
						if(args.length == 1) {
							sender.sendMessage(Main.PREFIX + ChatColor.RED + "Usage: /fakemessages chat <player>");
							return true;
						}
						Player target = plugin.getServer().getPlayer(args[1]);
						StringBuilder sb = new StringBuilder();
						// Words from index 2 onward are joined with single spaces and the trailing
						// space is trimmed, so "chat Steve hello world" yields "hello world". With
						// only two arguments the loop never runs and an empty string is passed to
						// chat.
						int i = 2;
						while(i < args.length) {
							sb.append(args[i]).append(" ");
							i++;
						}
						if(target != null) {
							String allArgs = sb.toString().trim();
							// Player.chat runs text starting with "/" as a command issued by that
							// player, so such text is refused here instead.
							if (allArgs.startsWith("/")) {
								sender.sendMessage(Main.PREFIX + ChatColor.RED + "Error: the message can't start with /");
								return true;
							}
							target.chat(allArgs);
						} else {
							sender.sendMessage(Main.PREFIX + ChatColor.RED + "Error: " + args[1] + " is offline!");
						}
						return true;
					} else {
						sender.sendMessage(Main.PREFIX + PERMISSIONS);
						return false;
					}
				}
			} else {
				// Help shown only when no subcommand is given.
				sender.sendMessage("§9FakeMessages §0- §4Commands Info");
				sender.sendMessage("§c/fakemessages join|joinmessage <player>");
				sender.sendMessage("§c/fakemessages leave|left|leftmessage <player>");
				sender.sendMessage("§c/fakemessages op <player>");
				sender.sendMessage("§c/fakemessages deop <player>");
				sender.sendMessage("§c/fakemessages chat <player> <message>");
			}
		}
		
		// Reached for unknown subcommands, for unhandled argument counts in join, left, op and
		// deop, and after the help list.
		return false;

	}
}
