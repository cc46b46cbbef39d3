/*
 * Shows a player's claims as player heads in a 54-slot chest and opens the clicked claim's control
 * panel. The constructor registers the class as a listener and builds a first inventory that only
 * fixes the size and title. openGui replaces it with a fresh one on each call. invClick recognises
 * the GUI by that title alone and cancels every click in it, so no item can be taken out.
 */
package me.NorlaLia.Survival.Commands;

import java.util.Arrays;
import java.util.UUID;

import me.NorlaLia.Survival.Claim;
import me.NorlaLia.Survival.ClaimManager;
import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Util.ItemBuilder;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;
import me.NorlaLia.Survival.Util.SkullBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A chest GUI listing the sender's claims. Each opening gets a new Inventory with the same title.
 */
public class MyClaims extends CommandBase implements Listener {

	private Main main;
	private ClaimManager mgr;
	/**
	 * Replaced on every open; only its size and title stay the same between openings.
	 */
	private Inventory inv;
	private Messages msgs;
	private String sc;
	private String fc;
	public MyClaims(Main main) {
		super(main);
		this.main = main;
		Bukkit.getPluginManager().registerEvents(this, main);
		this.mgr = this.main.getClaimManager();
		this.msgs = main.getMessages();
		this.fc = msgs.getFirstColor();
		this.sc = msgs.getSecondColor();
		// The title is the first message color plus the myClaimsGuiName config value, colored once
		// here.
		inv = Bukkit.createInventory(null, 54,SUtil.color(this.fc + this.main.getMainConfig().getConfig().getString("myClaimsGuiName")));
	}
	
	public void openGui(Player player) {
		FileConfiguration config = this.main.getMainConfig().getConfig();
		// A new inventory on every open, so a player who still has an earlier one open keeps their own
		// claims.
		inv = Bukkit.createInventory(null, inv.getSize(), inv.getName());

		if(this.mgr.getByPlayer(player).isEmpty()) {
			this.inv.addItem(new ItemBuilder(Material.BARRIER, 1)
					.withName("&4&lNo Claims Found")
					.withLore(Arrays.asList("&CTo Get Claim /Claim Create", "&cOr Join One!"))
					.build());
			player.openInventory(this.inv);
			return;
		}
		// claimCount only decides whether the overflow marker goes into slot 53.
		int i = 0, claimCount = this.mgr.getByPlayer(player).size();
		// In a 54-slot inventory, slot 53 holds an overflow marker once the player has more claims
		// than the 53 other slots hold.
		if(claimCount > 53) {
			this.inv.setItem(53, new ItemBuilder(Material.BARRIER, 1)
					.withName("&4&lERROR")
					.withLore(Arrays.asList("&cThere is more claims that cant be added to this gui", ""))
					.build());
		}
		for(Claim claim : this.mgr.getByPlayer(player)) {
			i++;
			// i counts claims from 1, so claims 1 to 53 get heads and the 54th stops the loop. For
			// example, with 60 claims, slot 53 holds the marker and addItem fills slots 0 to 52.
			if(i >= 54) break;
			ItemBuilder builder = new ItemBuilder(Material.SKULL_ITEM, 1);
			builder.withData(3);
			String owner = claim.getOwnerName();
			// The head's name is the claim name after the first color and a bold code; invClick
			// relies on it to find the claim again.
			builder.withName(fc + "&l" + claim.getName()).withLore(Arrays.asList(sc + config.getString("claimGui.owner.prefix") + ": " + fc + owner, "", sc + config.getString("claimGui.membersItem.name") + ":"));
			for(UUID uuid : claim.getMembersUUID()) {
				OfflinePlayer uplayer = Bukkit.getOfflinePlayer(uuid);
				String name = uplayer.getName();
				builder.addLore(fc + "- " + sc + name);
			}
			this.inv.addItem(new SkullBuilder(builder, owner).build());

		}
		player.openInventory(inv);
	}
	
	@EventHandler
	public void invClick(InventoryClickEvent e) {
		
		// Matching is by title, so clicks in an older copy of this GUI, or in the no-claims view,
		// are handled too.
		if(e.getInventory().getName().equals(this.inv.getName())) {
			Player p = (Player)e.getWhoClicked();
			
			ItemStack clicked = e.getCurrentItem();
			if(clicked != null && clicked.getType() == Material.SKULL_ITEM) {
				String name = clicked.getItemMeta().getDisplayName();
				// The lookup uses the display name with its color codes stripped.
				Claim c = this.mgr.getByName(ChatColor.stripColor(name));
				// A head that names no claim, as when the claim is gone, opens nothing.
				if(c != null) {
					p.sendMessage(this.msgs.getLoad());
					c.getControlPanel().openPanel(p);
				}
				e.setCancelled(true);
			} else {
				e.setCancelled(true);
			}
			e.setCancelled(true);
		}
	}

	@Override
	public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
		if(sender.hasPermission("survival.myClaims")) {
			if(sender instanceof Player) {
				Player player = (Player)sender;
				player.sendMessage(this.msgs.getLoad());
				openGui(player);
			}
		} else {
			sender.sendMessage(this.msgs.getNoPermissions());
		}
		return false;
	}
	
	
	
	
	
	
}
