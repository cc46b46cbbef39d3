// Stand-in for Vault's EconomyResponse: what a payment moved.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;

    public EconomyResponse(double amount) {
        this.amount = amount;
    }
}
