// Stand-in for Bukkit's Player: its messages are printed on the console.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		// Derived from the name only, unlike a server's.
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

}
