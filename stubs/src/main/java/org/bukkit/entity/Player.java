/*
 * Stand-in for the Bukkit API (stubs/, see README.md): one object per name, online or not. What
 * the game would show the player is printed to standard output instead.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class Player implements OfflinePlayer, CommandSender {
	private final Server server;
	private final String name;
	private Set<String> permissions = Set.of();
	private boolean op, online, banned, playedBefore, allowFlight;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	/** The login and join of a client, with the permission nodes given to it. */
	public void join(String... permissionNodes) {
		PlayerLoginEvent login = new PlayerLoginEvent(this, banned ? PlayerLoginEvent.Result.KICK_BANNED
				: PlayerLoginEvent.Result.ALLOWED, "You are banned from this server.");
		server.getPluginManager().callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(name + " could not join: " + login.getKickMessage());
			return;
		}
		permissions = Set.of(permissionNodes);
		online = true;
		System.out.println(name + " joined the game");
		server.getPluginManager().callEvent(new PlayerJoinEvent(this));
		playedBefore = true;
	}

	public void quit() {
		online = false;
		System.out.println(name + " left the game");
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public String getName() {
		return name;
	}

	/** Derived from the name, so that a name's files stay the same from run to run. */
	@Override
	public UUID getUniqueId() {
		// Hashes the name alone; an offline-mode Bukkit server hashes "OfflinePlayer:" plus the
		// name, so ids differ from a real server's.
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public void setBanned(boolean banned) {
		this.banned = banned;
	}

	@Override
	public boolean hasPermission(String node) {
		// Only the nodes given at join count and op is ignored, while Bukkit by default grants an
		// op any node that is neither set nor registered.
		return permissions.contains(node);
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void setHealth(double health) {
		this.health = health;
		System.out.println(name + " health: " + health);
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
		System.out.println(name + " food level: " + foodLevel);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		System.out.println(name + " flight: " + allowFlight);
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		System.out.println(name + " game mode: " + gameMode);
	}

	public void kickPlayer(String message) {
		online = false;
		System.out.println(name + " was kicked: " + message);
	}
}
