// Stand-in for Vault's Permission service: prints each permission added or removed.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public class Permission {

	public void playerAdd(Player player, String permission) {
		System.out.println(player.getName() + " +" + permission);
	}

	public void playerRemove(Player player, String permission) {
		System.out.println(player.getName() + " -" + permission);
	}

}
