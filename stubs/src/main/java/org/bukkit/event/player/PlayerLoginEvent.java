/*
 * Stand-in for the Bukkit API (stubs/, see README.md): a player tries to log in; any result but
 * ALLOWED refuses the login with the kick message.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {
	public enum Result {
		ALLOWED, KICK_BANNED
	}

	private final Player player;
	/**
	 * The result is fixed here, unlike Bukkit's settable result.
	 */
	private final Result result;
	private String kickMessage;

	public PlayerLoginEvent(Player player, Result result, String kickMessage) {
		this.player = player;
		this.result = result;
		this.kickMessage = kickMessage;
	}

	public Player getPlayer() {
		return player;
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void setKickMessage(String kickMessage) {
		this.kickMessage = kickMessage;
	}
}
