/*
 * Runs a buy-and-sell shop in one shared 54-slot chest built from the shop config. The constructor
 * places an item for each key under Items, reading the key as the slot number, and registers the
 * click listener. runCommand opens that same inventory for any player with survival.shop. On a
 * click, prices, amount, data and the sellable flag are read again from the config by the clicked
 * slot. The Vault economy is then charged or credited: right click buys, left click sells.
 */
package me.NorlaLia.Survival.Commands;

import java.util.Arrays;

import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Util.ItemBuilder;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Shop extends CommandBase implements Listener {

	/**
	 * One instance shared by every viewer; onClick recognises the shop by equality with this
	 * object.
	 */
	private Inventory inventory;
	private FileConfiguration config;
	private Messages msgs;
	private Economy econ;
	public Shop(Main main) {
		super(main);
		Bukkit.getPluginManager().registerEvents(this, main);
		this.msgs= main.getMessages();
		this.config = main.getShopConfig().getConfig();
		this.inventory = Bukkit.createInventory(null, 54, SUtil.color(this.config.getString("shopName")));
		for(String slot : this.config.getConfigurationSection("Items").getKeys(false)) {
			// A key past the last slot (53) is skipped; the items after it are still added.
			if(Integer.parseInt(slot) >= this.inventory.getSize()) {
				continue;
			}
			// Missing numeric values read as 0 and a missing sellable flag as false.
			int amount = this.config.getInt("Items." +slot+ ".amount");
			int buyPrice = this.config.getInt("Items." +slot+ ".buyPrice");

			int data = this.config.getInt("Items." +slot+ ".data");
			int sellPrice = this.config.getInt("Items." +slot+ ".sellPrice");
			boolean sellable = this.config.getBoolean("Items." +slot+ ".sellable");
			Material material = Material.getMaterial(this.config.getString("Items." +slot+ ".Type").toUpperCase());
			String sellMsg = "&c&lSell " + amount + " For &7"+sellPrice+"$";
			if(!sellable) {
				sellMsg = "&c&LNot For Sell!";
			}
			String buyMsg = "&a&lBuy " + amount + " For &7"+buyPrice+"$";
			// The shown item has a stack size of 1 whatever the configured amount; the amount
			// appears only in the lore.
			this.inventory.setItem(Integer.parseInt(slot), new ItemBuilder(material, 1)
					.withName(this.config.getString("Items." +slot+ ".name"))
					.withLore(Arrays.asList(
							"",
							buyMsg,
							sellMsg,
							"&7Right Click To Buy",
							"&7Left Click To Sell",
							""
							))
					.withData(data)
					.build());
		}
		this.econ = main.getEconomy();

	}
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR))
			return;
		if(e.getInventory().equals(this.inventory)) {
			e.setCancelled(true);
			// A click in the player's own inventory below the shop is cancelled but trades nothing.
			if(e.getRawSlot() >= this.inventory.getSize())
				return;
			Player p = (Player)e.getWhoClicked();
			double balance = this.econ.getBalance(p);
			// Inside the top inventory getSlot equals the raw slot, so it matches the config key
			// the item was placed under.
			int buyPrice = this.config.getInt("Items." +e.getSlot()+ ".buyPrice");
			int data = this.config.getInt("Items." +e.getSlot()+ ".data");
			int sellPrice = this.config.getInt("Items." +e.getSlot()+ ".sellPrice");
			int amount = this.config.getInt("Items." +e.getSlot()+ ".amount");
			boolean sellable = this.config.getBoolean("Items." +e.getSlot()+ ".sellable");
			if(e.getClick().isRightClick()) {
				// For example, with amount 16 and buyPrice 100, a balance of 150 pays 100 and
				// receives 16 items of the clicked type and data; a balance of 99 gets the error
				// instead.
				if(balance >= buyPrice) {
					e.setCancelled(true);
					EconomyResponse r = this.econ.withdrawPlayer(p, buyPrice);
					e.setCancelled(true);
					p.getInventory().addItem(new ItemBuilder(e.getCurrentItem().getType(), amount).withData(data).build());
					// The price shown is the amount the economy response reports, formatted by the
					// economy.
					p.sendMessage(SUtil.color(this.msgs.getPrefix() + String.format("You Just Bought %s" + this.msgs.getSecondColor()+  " For %s$!", e.getCurrentItem().getType().toString(), this.econ.format(r.amount))));
				} else {
					e.setCancelled(true);
					p.sendMessage(this.msgs.getErrorPrefix() + "No Enough Money!");
				}
			} else if(e.getClick().isLeftClick()) {
				e.setCancelled(true);
				ItemStack stack = new ItemBuilder(e.getCurrentItem().getType(), amount).withData(data).build();
				// Selling needs at least amount matching items, and the stack carries the
				// configured data, so items with other data don't count.
				if(p.getInventory().containsAtLeast(stack, amount)) {

					// The sellable flag is checked only after the item count, so a player without
					// enough items sees the not-enough message even for items that aren't for
					// sale.
					if(!sellable) {
						p.sendMessage(SUtil.color(this.msgs.getErrorPrefix() + "Sorry This Item Is Not For Sell!"));
						return;
					}
					this.econ.depositPlayer(p, sellPrice);
					e.setCancelled(true);
					p.getInventory().removeItem(stack);
					p.sendMessage(SUtil.color(this.msgs.getPrefix() + String.format("You Just Sold %s" + this.msgs.getSecondColor()+  " For %s$!", e.getCurrentItem().getType().toString(), sellPrice)));
				} else {
					p.sendMessage(SUtil.color(this.msgs.getErrorPrefix() + "No Enough Items To Sell!"));
					e.setCancelled(true);
				}
			} else {
				e.setCancelled(true);
			}
		}
	}
	@Override
	public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
		// Console senders get no reply; the permission is checked only for players.
		if(sender instanceof Player) {
			Player p = (Player)sender;
			if(p.hasPermission("survival.shop")) {
				p.openInventory(this.inventory);
				p.sendMessage(this.msgs.getLoad());
			} else {
				p.sendMessage(this.msgs.getNoPermissions());
			}
		}
		return false;
	}
	

}
