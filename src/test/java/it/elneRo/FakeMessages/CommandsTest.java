/*
 * Checks the FakeMessages commands from end to end. Each test types chat lines into a server that
 * reads them in order and records every message as a "[receiver] text" line. It then compares the
 * whole transcript with the expected text, or with the part after the setup lines.
 */
package it.elneRo.FakeMessages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** Each test loads Main from plugin.yml into the stand-in server, with Steve as operator, and types lines into it. */
class CommandsTest {

	/**
	 * Each call builds a new server, so no player stays online from one call to the next; UTF-8 on
	 * both sides keeps the § colour codes intact.
	 */
	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Server(List.of("Steve"), new PrintStream(bytes, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void helpListThenUsage() throws Exception {
		// The last line is the plugin.yml usage with <command> replaced by the typed label "fm",
		// so the executor returned false after printing the help.
		assertEquals("""
				[Steve] §9FakeMessages §0- §4Commands Info
				[Steve] §c/fakemessages join|joinmessage <player>
				[Steve] §c/fakemessages leave|left|leftmessage <player>
				[Steve] §c/fakemessages op <player>
				[Steve] §c/fakemessages deop <player>
				[Steve] §c/fakemessages chat <player> <message>
				[Steve] /fm [info|join|leave|op|deop|chat]
				""", run("Steve: /fm"));
	}

	@Test
	void infoFromBothNames() throws Exception {
		// Info also returns false, so each usage line repeats the label exactly as it was typed.
		assertEquals("""
				[Steve] §bFakeMessages by MarcoRivo v1.0
				[Steve] /fm [info|join|leave|op|deop|chat]
				[Steve] §bFakeMessages by MarcoRivo v1.0
				[Steve] /fakemessages [info|join|leave|op|deop|chat]
				""", run("Steve: /fm info", "Steve: /fakemessages info"));
	}

	@Test
	void joinAndLeaveBroadcastOwnOrGivenName() throws Exception {
		// A broadcast reaches each online player and then the console. Without a name, join uses
		// the sender's name; Herobrine need not be online, and "left" works as an alias of leave.
		assertEquals("""
				[Steve] §eSteve has joined the game.
				[CONSOLE] §eSteve has joined the game.
				[Steve] §eHerobrine has left the game.
				[CONSOLE] §eHerobrine has left the game.
				""", run("Steve: /fm join", "Steve: /fm left Herobrine"));
	}

	@Test
	void opAndDeopMessageBothPlayers() throws Exception {
		// "Alex: hi" puts Alex online, and the substring skips the broadcast it causes. The
		// lowercase "alex" still matches because lookup ignores case, and the answers use the
		// stored "Alex".
		String out = run("Alex: hi", "Steve: /fm op alex", "Steve: /fm deop Alex");
		assertEquals("""
				[Steve] §9[§bFakeMessages§9]§r Opped Alex
				[Alex] §eYou are now op!
				[Steve] §9[§bFakeMessages§9]§r De-opped Alex
				[Alex] §eYou are no longer op!
				""", out.substring(out.indexOf("[Steve] §9")));
	}

	@Test
	void chatFromPlayerAndConsole() throws Exception {
		// Alex comes before Steve in each broadcast because players keep the order in which they
		// first spoke. A chat with no text sends "<Alex> " with a trailing space. With two spaces,
		// the split leaves an empty word before "/op", and the answer is still the slash error.
		String out = run("Alex: hi", "Steve: /fm chat Alex hello all", "CONSOLE: fakemessages chat ALEX", "Steve: /fm chat Alex  /op Alex");
		assertEquals("""
				[Alex] <Alex> hello all
				[Steve] <Alex> hello all
				[CONSOLE] <Alex> hello all
				[Alex] <Alex>\s
				[Steve] <Alex>\s
				[CONSOLE] <Alex>\s
				[Steve] §9[§bFakeMessages§9]§r §cError: the message can't start with /
				""", out.substring(out.indexOf("[Alex] <Alex> hello")));
	}

	@Test
	void errorAnswers() throws Exception {
		String[] subcommands = {"join", "leave", "op", "deop", "chat"};
		// Alex is not an operator, so each subcommand is refused, and the usage follows because
		// the executor returns false.
		for (String subcommand : subcommands) {
			assertEquals("[Alex] §9[§bFakeMessages§9]§r §4You don't have permission for this command.\n[Alex] /fm [info|join|leave|op|deop|chat]\n",
					run("Alex: /fm " + subcommand + " Steve"), subcommand);
		}
		// Only join, leave, op and deop are checked, because the console may use chat, as
		// chatFromPlayerAndConsole shows.
		for (String subcommand : List.of(subcommands).subList(0, 4)) {
			assertEquals("[CONSOLE] §9[§bFakeMessages§9]§r §4This command is only for Players.\n", run("CONSOLE: fm " + subcommand + " Steve"));
		}
		// Missing arguments give the usage of each subcommand. Alex has typed nothing in this run,
		// so he is offline; op reports this with different text from deop and chat.
		assertEquals("""
				[Steve] §9[§bFakeMessages§9]§r §cUsage: /fakemessages op <player>
				[Steve] §9[§bFakeMessages§9]§r §cUsage: /fakemessages deop <player>
				[Steve] §9[§bFakeMessages§9]§r §cUsage: /fakemessages chat <player>
				[Steve] §9[§bFakeMessages§9]§r §cIl giocatore è offline!
				[Steve] §9[§bFakeMessages§9]§r §cError: Alex is offline!
				[Steve] §9[§bFakeMessages§9]§r §cError: Alex is offline!
				""", run("Steve: /fm op", "Steve: /fm deop", "Steve: /fm chat", "Steve: /fm op Alex", "Steve: /fm deop Alex", "Steve: /fm chat Alex hi"));
	}
}
