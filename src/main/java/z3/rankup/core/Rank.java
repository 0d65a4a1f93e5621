/*
 * Moves players up an ordered list of ranks held in the plugin config, charging through the Vault
 * economy and applying permissions and chat prefixes through the Vault permission and chat
 * services. On enable it copies config defaults, registers itself for join events and caches each
 * rank's permission list. The rankup command finds the player's stored rank, keyed by UUID in the
 * same config, and tries to buy the next rank in the list. The join handler gives players with no
 * stored rank the "Default" rank, with its permissions and prefix.
 */
package z3.rankup.core;

import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Rank extends JavaPlugin implements Listener {
	
	
	
	/**
	 * Maps each rank name in "Ranks" to its ".Permissions" list. It is filled only in onEnable, so
	 * rankup sees permission edits only after the plugin is enabled again, while playerJoin reads
	 * the config directly.
	 */
	private HashMap<String, List<String>> Permissions = new HashMap<String, List<String>>();

	@Override
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		for (String currentRank : getConfig().getStringList("Ranks")) {
			Permissions.put(currentRank,
					getConfig().getStringList(currentRank + ".Permissions"));

		}
	}


	/**
	 * Returns false for any other label or for a non-player sender, which makes Bukkit show the
	 * command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("rankup") && sender instanceof Player) {
			// Set once the player's current rank is passed, so the following rank in the list is the next one
			Boolean rankSet = false;
				// Example: with Ranks [A, B, C] and a stored rank of B, pass A does nothing, pass
				// B sets the flag and pass C buys C. If the stored rank is last in the list or not
				// in it, the loop ends without any message.
				for (String currentRank : getConfig().getStringList("Ranks")) {
					net.milkbowl.vault.economy.Economy econ = null;
					RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> rsp = getServer()
							.getServicesManager()
							.getRegistration(net.milkbowl.vault.economy.Economy.class);
					econ = rsp.getProvider();
					if (rankSet == true) {
						// Example: with a RankupAmount of 100 and a balance of 120 the rank is
						// bought and 20 is left.
						if (econ.getBalance((Player) sender) >= getConfig()
								.getDouble(currentRank + ".RankupAmount")) {
							// The new rank is saved to the config before any money is taken.
							getConfig().set(
									((Player) sender).getUniqueId()
											+ ".Rank", currentRank);
							saveConfig();
							econ.withdrawPlayer((Player) sender, getConfig()
									.getDouble(
											currentRank + ".RankupAmount"));
							String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Successful").replace("%rank", currentRank));
							sender.sendMessage(message);
							Chat chat = null;
							RegisteredServiceProvider<Chat> rspChat = getServer()
									.getServicesManager().getRegistration(
											net.milkbowl.vault.chat.Chat.class);
							chat = rspChat.getProvider();
							// The prefix is cleared before the groups are read, and the result is
							// set to "<rank Prefix> <group prefix>".
							chat.setPlayerPrefix((Player) sender, "");
							// Only the first group returned for the player in the first loaded
							// world is used; a player with no groups gets no group prefix.
							String[] groups = chat.getPlayerGroups((Player) sender);
							String prefix = getConfig().getString(currentRank + ".Prefix") + " " + (groups.length > 0 ? chat.getGroupPrefix(Bukkit.getWorlds().get(0), groups[0]) : "");
							chat.setPlayerPrefix((Player)sender, prefix);
							Permission perm = null;
							RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> rspPerm = getServer()
									.getServicesManager().getRegistration(
											net.milkbowl.vault.permission.Permission.class);
							perm = rspPerm.getProvider();
							for (String currentPerm : Permissions
									.get(currentRank)) {
								perm.playerAdd((Player) sender,
										currentPerm);
							}
							if (getConfig().getStringList(currentRank + ".RemovePerms") != null) {
								for (String currentPerm : getConfig()
										.getStringList(currentRank + ".RemovePerms")) {
									perm.playerRemove((Player) sender,
											currentPerm);
								}
							}
						} else {
							// Example: with a price of 100 and a balance of 60, %lack becomes 40.0
							// and %price becomes 100.0. %price is replaced after the colour codes
							// are translated.
							Double remaining = getConfig().getDouble(currentRank + ".RankupAmount") - econ.getBalance((Player)sender);
							Double price = getConfig().getDouble(currentRank + ".RankupAmount");
							String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("No-Funds").replace("%rank", currentRank).replace("%lack", remaining.toString())).replace("%price", price.toString());
							sender.sendMessage(message);
						}

						// Leaving the loop limits each command to at most one rank step.
						break;
					}
					// The rankSet check runs after the purchase block, so the rank that sets the
					// flag is never bought in the same pass; the next rank in the "Ranks" list is
					// bought on the following pass.
					if (getConfig()
							.getString(
									((Player) sender).getUniqueId()
											+ ".Rank", "")
							.equalsIgnoreCase(currentRank)) {
						rankSet = true;
					}

				}
			return true;
		} else {
			return false;
		}

	}

	
	@EventHandler
	public void playerJoin(PlayerJoinEvent event) {
		// Only players with no stored rank are handled, so a returning player's rank, permissions
		// and prefix are left as they are.
		if (getConfig().getString(
				event.getPlayer().getUniqueId()
						+ ".Rank") == null) {
			getConfig().set(
					event.getPlayer().getUniqueId()
							+ ".Rank",
					getConfig().getString("Default"));
			Permission perm = null;
			RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> rspPerm = getServer()
					.getServicesManager().getRegistration(
							net.milkbowl.vault.permission.Permission.class);
			perm = rspPerm.getProvider();
			Chat chat = null;
			RegisteredServiceProvider<Chat> rspChat = getServer()
					.getServicesManager().getRegistration(
							net.milkbowl.vault.chat.Chat.class);
			chat = rspChat.getProvider();
			// Permissions come from the config here, not from the cached map.
			for (String currentPerm : getConfig().getStringList(
					getConfig().getString("Default")
							+ ".Permissions")) {
				perm.playerAdd(event.getPlayer(), currentPerm);
			}
			String[] groups = chat.getPlayerGroups(event.getPlayer());
			String prefix = getConfig().getString(getConfig().getString("Default") + ".Prefix") + " " + (groups.length > 0 ? chat.getGroupPrefix(Bukkit.getWorlds().get(0), groups[0]) : "");
			chat.setPlayerPrefix(event.getPlayer(), prefix);
			// Saving persists the rank that was set above, so the player is not treated as new on
			// the next join.
			saveConfig();
		}
	}

}
