/*
 * Drives the plug-in end to end: each test builds a new Server, loads the plug-in through the test
 * class loader, replays console lines such as "join NAME", "op NAME" and "NAME /cmd args", and
 * compares all that is printed with the exact expected text. clean wipes the plug-in folder before
 * each test, so config.yml, messages.yml and player files start from nothing, and points
 * System.out at a buffer; restore puts the real output back afterwards. assertOutput clears the
 * buffer before it runs its line, so lines given to start only set up players and their output is
 * never checked.
 */
package org.cyvitor.easyessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the plug-in from plugin.yml into the stand-in server and types console lines, as a user
 * would; the working directory is target/server.
 */
class EasyEssentialsTest {
	/**
	 * The plug-in's prefix with & codes turned into §; the first test checks that
	 * EasyEssentials.prefix holds exactly this.
	 */
	private static final String P = "§7[§bEasyEssentials§7] §9";
	/**
	 * Relative, so it resolves against the working directory.
	 */
	private static final Path FOLDER = Path.of("plugins/EasyEssentials");

	/**
	 * Kept so restore can hand the real standard output back after each test.
	 */
	private final PrintStream console = System.out;
	/**
	 * Collects what Player, Server and the plug-in print while System.out points here.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void clean() throws IOException {
		if (Files.exists(FOLDER)) {
			try (Stream<Path> paths = Files.walk(FOLDER)) {
				// Reverse order deletes each child before its folder, because a folder that still
				// holds files cannot be deleted.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// Autoflush makes each println reach the buffer before it is read; UTF-8 on both sides
		// keeps § intact.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	/**
	 * Each call makes a new Server, which replaces Bukkit's static server, so players from earlier
	 * calls are gone.
	 */
	private void start(String... lines) throws Exception {
		server = new Server();
		server.load(getClass().getClassLoader());
		for (String line : lines) {
			server.console(line);
		}
	}

	private void assertOutput(String line, String... expected) {
		out.reset();
		server.console(line);
		// Each expected line ends in \n, as println writes it; no expected lines means nothing at
		// all may be printed. The console line is the failure message.
		assertEquals(expected.length == 0 ? "" : String.join("\n", expected) + "\n", out.toString(StandardCharsets.UTF_8), line);
	}

	/**
	 * Player files keep their keys under a top section named by the UUID, and the UUID comes from
	 * the name, so it matches the one used when the file was written.
	 */
	private static String banReason(String name) {
		String uuid = Bukkit.getOfflinePlayer(name).getUniqueId().toString();
		return YamlConfiguration.loadConfiguration(FOLDER.resolve("players/" + uuid + ".yml").toFile()).getString(uuid + ".ban_reason");
	}

	@Test
	void enableWritesTheDefaultsAndLeavesAnExistingMessagesFile() throws Exception {
		start();
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(FOLDER.resolve("messages.yml").toFile());
		assertEquals("&cYou have been kicked, Reason:&4 %reason%", messages.getString("kick-message"));
		assertEquals("broadcast-kick: true\nbroadcast-ban: true\n", Files.readString(FOLDER.resolve("config.yml")));
		assertEquals(P, EasyEssentials.prefix);

		// A file already present must survive enable untouched: the second start reloads the
		// plug-in, whose prefix and no-permission text then come from this file.
		String own = "prefix: '&a[EE] '\nno-permission: '&cNo!'\n";
		Files.writeString(FOLDER.resolve("messages.yml"), own);
		start("join Alex");
		assertOutput("Alex /kick Steve x", "[to Alex] §a[EE] §cNo!");
		assertEquals(own, Files.readString(FOLDER.resolve("messages.yml")));
	}

	@Test
	void kickKicksTellsAndBroadcasts() throws Exception {
		// Steve is op; Alex only joins, so he can be kicked, and the reason arrives with a leading
		// space, giving two spaces after "Reason:§4".
		start("join Steve", "op Steve", "join Alex");
		assertOutput("Steve /kick Alex griefing again", "Alex was kicked: §cYou have been kicked, Reason:§4  griefing again",
				"[to Steve] " + P + "§aYou have kicked: §cAlex§a, with the reason: §c griefing again",
				"[to Steve] " + P + "§cThe player§4 Alex§c, has been kicked. Reason:§4  griefing again");
		// The kick left Alex offline, so he joins again; the console now gets the confirmation,
		// and the broadcast reaches only Steve.
		server.console("join Alex");
		assertOutput("/kick Alex lagged", "Alex was kicked: §cYou have been kicked, Reason:§4  lagged",
				"[to console] " + P + "§aYou have kicked: §cAlex§a, with the reason: §c lagged",
				"[to Steve] " + P + "§cThe player§4 Alex§c, has been kicked. Reason:§4  lagged");
	}

	@Test
	void banStoresTheReasonThatTheBannedLoginShows() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		assertOutput("Steve /ban Alex griefing", "[to Steve] " + P + "§aYou have banned: §cAlex§a, with the reason: §c griefing",
				"Alex was kicked: §cYou have been banned\n Reason:§4  griefing",
				"[to Steve] " + P + "§cThe player§4 Alex§c, has been banned. Reason:§4 griefing");
		// The stored reason keeps its leading space, though the broadcast above shows a single
		// space.
		assertEquals(" griefing", banReason("Alex"));
		// The refused login shows the stored reason, with the line break printed as is.
		assertOutput("join Alex", "Alex could not join: §cYou have been banned\n Reason:§4  griefing");
		// Bob has never joined, yet the console can ban him; Alex is offline, so only Steve sees
		// the broadcast.
		assertOutput("/ban Bob spam", "[to console] " + P + "§aYou have banned: §cBob§a, with the reason: §c spam",
				"[to Steve] " + P + "§cThe player§4 Bob§c, has been banned. Reason:§4 spam");
		// Banned outside the plug-in, so no reason is stored and the refusal ends right after
		// "Reason:§4 ".
		Bukkit.getOfflinePlayer("Carl").setBanned(true);
		assertOutput("join Carl", "Carl could not join: §cYou have been banned\n Reason:§4 ");
	}

	@Test
	void unbanLiftsTheBanAndBlanksTheReason() throws Exception {
		start("join Steve", "op Steve", "Steve /ban Alex griefing");
		assertOutput("Steve /unban Alex", "[to Steve] " + P + "§aYou have succesfully unbanned §cAlex§a.");
		// The ban_reason key stays, holding an empty string.
		assertEquals("", banReason("Alex"));
		assertOutput("join Alex", "Alex joined the game");
		// Unlike kick and ban, unban refuses the console.
		assertOutput("/unban Alex", "[to console] §cYou must be a player!");
	}

	@Test
	void gamemodeSetsTheSendersAndAnotherPlayersMode() throws Exception {
		start("join Steve", "op Steve", "join Alex");
		for (GameMode mode : GameMode.values()) {
			// Turns the enum name into the printed form, e.g. CREATIVE gives Creative; the /gm
			// argument is the ordinal, 0 to 3 in the order SURVIVAL, CREATIVE, ADVENTURE,
			// SPECTATOR.
			String name = mode.name().charAt(0) + mode.name().substring(1).toLowerCase();
			assertOutput("Steve /gm " + mode.ordinal(), "Steve game mode: " + mode,
					"[to Steve] " + P + "§aYour gamemode has been set to: §9" + name + "§a.");
		}
		assertOutput("Steve /gamemode 1 Alex", "Alex game mode: CREATIVE",
				"[to Steve] " + P + "§aYou have set the gamemode of: §9Alex§a, to: §9Creative§a.",
				"[to Alex] " + P + "§aYour gamemode has been set to: §9Creative§a, by: §9Steve§a.");
	}

	@Test
	void flyTogglesTheSendersAndAnotherPlayersFlight() throws Exception {
		// The node is the literal string easyessentials.fly.*, and Player matches nodes exactly,
		// with no wildcard expansion.
		start("join Steve easyessentials.fly.*", "join Alex");
		// The whole text is compared, so the order of message and state line matters; it differs
		// between self and other below.
		assertOutput("Steve /fly", "[to Steve] " + P + "§aYour fly has been updated to: §9True§a.", "Steve flight: true");
		assertOutput("Steve /fly", "[to Steve] " + P + "§aYour fly has been updated to: §9False§a.", "Steve flight: false");
		assertOutput("Steve /fly Alex", "Alex flight: true", "[to Alex] " + P + "§aYour fly mode has been set to: §9True§a, by: §9Steve",
				"[to Steve] " + P + "§aYou have set the fly mode to: §9True§a, for: §9Alex");
	}

	@Test
	void healHealsTheSenderAndAnotherPlayer() throws Exception {
		start("join Steve easyessentials.heal", "join Alex");
		assertOutput("Steve /heal", "[to Steve] " + P + "§aYou have been healed!", "Steve health: 20.0", "Steve food level: 20");
		assertOutput("Steve /heal Alex", "Alex food level: 20", "Alex health: 20.0", "[to Steve] " + P + "§aYou have healed: §9Alex",
				"[to Alex] " + P + "§aYou have been healed, by: §9Steve");
		// Bob never joined, so getPlayer gives null.
		assertOutput("Steve /heal Bob", "[to Steve] " + P + "§cThat player is not online");
		assertOutput("/heal", "[to console] §cThis is only for players!");
	}

	@Test
	void feedFeedsTheSenderAndAnotherPlayer() throws Exception {
		start("join Steve easyessentials.feed", "join Alex");
		assertOutput("Steve /feed", "[to Steve] " + P + "§aYou have been feeded!", "Steve food level: 20");
		assertOutput("Steve /feed Alex", "Alex food level: 20", "[to Steve] " + P + "§aYou have feeded: §9Alex",
				"[to Alex] " + P + "§aYou have been feeded, by: §9Steve");
	}

	@Test
	void aFirstJoinWritesThePlayerFileAndLaterJoinsKeepIt() throws Exception {
		start("join Alex");
		String uuid = Bukkit.getOfflinePlayer("Alex").getUniqueId().toString();
		Path file = FOLDER.resolve("players/" + uuid + ".yml");
		assertEquals(uuid + ":\n  name: Alex\n  fly: false\n", Files.readString(file));
		// The hand-edited fly: true must still be there after the later join, so that join does
		// not rewrite the file.
		Files.writeString(file, uuid + ":\n  name: Alex\n  fly: true\n");
		server.console("quit Alex");
		server.console("join Alex");
		assertEquals(uuid + ":\n  name: Alex\n  fly: true\n", Files.readString(file));
	}

	@Test
	void withoutPermissionNothingHappens() throws Exception {
		start("join Alex", "join Bob");
		// Without the node kick and ban answer with a refusal, while the commands below print
		// nothing at all.
		assertOutput("Alex /kick Bob x", "[to Alex] " + P + "§cYou dont have the permission to do that!");
		assertOutput("Alex /ban Bob x", "[to Alex] " + P + "§cYou dont have the permission to do that!");
		for (String command : new String[] { "/unban Bob", "/gm 1", "/fly", "/heal", "/feed" }) {
			assertOutput("Alex " + command);
		}
	}

	@Test
	void aMissingNameOrReasonIsAskedFor() throws Exception {
		start("join Steve", "op Steve");
		for (String command : new String[] { "/kick", "/ban", "/unban" }) {
			// Bare commands stop at the missing name before any check of the target.
			assertOutput("Steve " + command, "[to Steve] " + P + "§cSpecify a player please!");
		}
		assertOutput("Steve /kick Alex", "[to Steve] " + P + "§cSpecify a reason pls!");
		assertOutput("Steve /ban Alex", "[to Steve] " + P + "§cSpecify a reason pls!");
	}

	@Test
	void anOfflineTargetIsRefused() throws Exception {
		start("join Steve", "op Steve");
		assertOutput("Steve /kick Bob x", "[to Steve] " + P + "§cThe player §4Bob§c, is not online!");
		assertOutput("Steve /fly Bob", "[to Steve] " + P + "§cThat player is not online");
		assertOutput("Steve /gm 1 Bob", "[to Steve] " + P + "§cThat player is not online at the moment!");
	}

	@Test
	void protectedTargetsAreNotKickedOrBanned() throws Exception {
		// Alex holds the kick bypass node and Admin is op; Steve, though op, can act on neither.
		start("join Steve", "op Steve", "join Alex easyessentials.kick.bypass", "join Admin", "op Admin");
		assertOutput("Steve /kick Alex x", "[to Steve] " + P + "§cYou cannot kick that person!");
		assertOutput("Steve /kick Admin x", "[to Steve] " + P + "§cYou cannot kick that person!");
		assertOutput("Steve /ban Admin x", "[to Steve] " + P + "§cYou cannot ban that person!");
	}

	@Test
	void gamemodeNeedsTheGateOrTheModesNodeAndAKnownMode() throws Exception {
		// Alex holds only gm.1, so /gm 2 prints nothing; Bob's gm.all allows any mode, and only an
		// unknown or missing number gets the hint.
		start("join Alex easyessentials.gm.1", "join Bob easyessentials.gm.all");
		assertOutput("Alex /gm 1", "Alex game mode: CREATIVE", "[to Alex] " + P + "§aYour gamemode has been set to: §9Creative§a.");
		assertOutput("Alex /gm 2");
		assertOutput("Bob /gm 2", "Bob game mode: ADVENTURE", "[to Bob] " + P + "§aYour gamemode has been set to: §9Adventure§a.");
		assertOutput("Bob /gm 5", "[to Bob] " + P + "§cPlease choose a gamemode, 0/1/2/3.");
		assertOutput("Bob /gm", "[to Bob] " + P + "§cPlease choose a gamemode, 0/1/2/3.");
	}

	@Test
	void flyForOthersNeedsItsNodeAndAPlayer() throws Exception {
		start("join Alex easyessentials.fly.self", "join Bob");
		// fly.self does not cover another player, and the refusal is silent.
		assertOutput("Alex /fly Bob");
		assertOutput("/fly", "[to console] §cThis is only for users");
	}

	@Test
	void broadcastsSwitchedOff() throws Exception {
		// Written before start, so this file already exists when the plug-in enables and its
		// values are kept.
		Files.createDirectories(FOLDER);
		Files.writeString(FOLDER.resolve("config.yml"), "broadcast-kick: false\nbroadcast-ban: false\n");
		start("join Steve", "op Steve", "join Alex");
		// With both broadcasts off only the kick itself and the sender's confirmation are printed.
		assertOutput("Steve /kick Alex x", "Alex was kicked: §cYou have been kicked, Reason:§4  x",
				"[to Steve] " + P + "§aYou have kicked: §cAlex§a, with the reason: §c x");
		server.console("join Alex");
		assertOutput("Steve /ban Alex x", "[to Steve] " + P + "§aYou have banned: §cAlex§a, with the reason: §c x",
				"Alex was kicked: §cYou have been banned\n Reason:§4  x");
	}
}
