// Stand-in for the Bukkit server: main loads the plugin that plugin.yml names and runs console lines.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Each call gives a new one-world list, unlike Bukkit, which returns the server's loaded
	 * worlds.
	 */
	public static List<World> getWorlds() {
		return Arrays.asList(new World());
	}

	public static void main(String[] args) throws Exception {
		server = new Server();
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Bukkit.class.getResourceAsStream("/plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.setDataFolder(new File(args.length > 0 ? args[0] : "plugins", description.getString("name")));
		Economy economy = new Economy();
		server.getServicesManager().register(Economy.class, economy);
		server.getServicesManager().register(net.milkbowl.vault.chat.Chat.class, new net.milkbowl.vault.chat.Chat());
		server.getServicesManager().register(net.milkbowl.vault.permission.Permission.class, new net.milkbowl.vault.permission.Permission());
		plugin.onEnable();
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String[] words = console.nextLine().split(" ");
			if (words.length < 2) {
				continue;
			} else if (words[0].equals("join")) {
				server.getPluginManager().callEvent(new org.bukkit.event.player.PlayerJoinEvent(new Player(words[1])));
			} else if (words[0].equals("give")) {
				economy.depositPlayer(new Player(words[1]), Double.parseDouble(words[2]));
			} else if (description.isSet("commands." + words[1])) {
				plugin.onCommand(new Player(words[0]), new org.bukkit.command.Command(), words[1], Arrays.copyOfRange(words, 2, words.length));
			} else {
				System.out.println("Unknown command.");
			}
		}
	}

}
