// Stand-in for the Bukkit API's Player: an online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	/** Says the text in chat, or runs it as the player's command when it starts with /. */
	void chat(String text);
}
