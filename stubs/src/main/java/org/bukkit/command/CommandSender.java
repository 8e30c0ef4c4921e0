// Stand-in for the Bukkit API's CommandSender: who runs a command and receives messages.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
