// Stand-in for Vault's Chat service: prints each prefix set; players are in no group.
package net.milkbowl.vault.chat;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class Chat {

	public void setPlayerPrefix(Player player, String prefix) {
		System.out.println(player.getName() + " prefix: " + prefix);
	}

	public String[] getPlayerGroups(Player player) {
		return new String[0];
	}

	public String getGroupPrefix(World world, String group) {
		// Always empty here, unlike Vault.
		return "";
	}

}
