// Stand-in for an economy plugin behind Vault: a balance per player.
package standin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        Double balance = balances.get(player.getUniqueId());
        return balance == null ? 0 : balance;
    }

    /** Takes nothing when the balance is short. */
    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (balance < amount) {
            return new EconomyResponse(0);
        }
        balances.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
        return new EconomyResponse(amount);
    }

    @Override
    public String format(double amount) {
        // The format is always two decimals with a dot, not the one the economy plugin behind
        // Vault would give.
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
