/*
 * Plugin entry point. On enable it registers itself as an event listener, creates a single
 * Commands executor and binds it to both command names. Enable and disable each log one line.
 */
package it.elneRo.FakeMessages;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public static ConsoleCommandSender consolecommands;
	static Logger logger = Logger.getLogger("Minecraft");
	private Commands MainExecutor;
	
	public static String PREFIX = "§9[§bFakeMessages§9]§r ";


	public void onEnable() {

		this.getServer().getPluginManager().registerEvents(this, this);
		logger.info("[FakeMessages] Plugin by MarcoRivo");
		
		this.MainExecutor = new Commands(this);
		// getCommand returns null for a name that the plugin's description does not declare, so
		// both fm and fakemessages must be declared there.
		this.getCommand("fm").setExecutor(MainExecutor);
		this.getCommand("fakemessages").setExecutor(MainExecutor);

	}

	public void onDisable() {
		logger.info("[FakeMessages] Plugin by MarcoRivo");
	}


}
