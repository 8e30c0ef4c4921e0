// Stand-in for a Minecraft server that runs the Bukkit API (not rebuilt here): it loads the plugin that
// plugin.yml names and hands it the lines "<name>: <text>" read from standard input, as the README says.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PrintStream out;
	private final List<String> operators;
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Console console = new Console();
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Server(List<String> operators, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		this.operators = operators.stream().map(String::toLowerCase).toList();
		Map<String, Object> yaml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, Object>>) yaml.get("commands")).forEach((name, command) ->
				commands.put(name.toLowerCase(), new Command(name, (String) command.get("usage"))));
		plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(String.valueOf(yaml.get("version"))));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Server(List.of(args), new PrintStream(System.out, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/** Hands each input line to its sender until the input ends, then disables the plugin. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			String[] parts = line.split(": ", 2);
			if (parts.length < 2) {
				continue;
			}
			if (parts[0].equals("CONSOLE")) {
				dispatch(console, parts[1].startsWith("/") ? parts[1].substring(1) : parts[1]);
			} else {
				players.computeIfAbsent(parts[0].toLowerCase(), key -> new OnlinePlayer(parts[0])).chat(parts[1]);
			}
		}
		plugin.onDisable();
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Server getPluginManager() {
		return this;
	}

	/** This stand-in fires no events, so a listener has nothing to receive. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}

	public void broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	/**
	 * In this stub only an exact name, ignoring case, finds a player, and only one who has already
	 * sent a line. Bukkit's getPlayer also matches a player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		/**
		 * This stub ignores the permission name: the console and the listed operators hold every
		 * permission and other players hold none. Bukkit checks each permission on its own.
		 */
		public boolean hasPermission(String permission) {
			return this == console || operators.contains(name.toLowerCase());
		}
	}

	private class Console extends Sender implements ConsoleCommandSender {
		Console() {
			super("CONSOLE");
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name) {
			super(name);
		}

		public void chat(String text) {
			if (text.startsWith("/")) {
				dispatch(this, text.substring(1));
			} else {
				broadcastMessage("<" + getName() + "> " + text);
			}
		}
	}
}
