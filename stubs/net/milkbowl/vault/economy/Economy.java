// Stand-in for Vault's Economy service: keeps each player's balance and prints each change.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(Player player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	public void depositPlayer(Player player, double amount) {
		System.out.println(player.getName() + " balance: " + balances.merge(player.getName(), amount, Double::sum));
	}

	public void withdrawPlayer(Player player, double amount) {
		depositPlayer(player, -amount);
	}

}
