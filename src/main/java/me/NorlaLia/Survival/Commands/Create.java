/*
 * Handles the claim-create subcommand. It first checks permission, the world, the argument count,
 * any config entry with the same name, and whether the player already owns a claim. It then scans
 * a square around the player for WorldGuard regions. If none is found, it asks the claim manager
 * to add a claim with that square's bounds.
 */
package me.NorlaLia.Survival.Commands;

import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.protection.managers.RegionManager;

import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.PlayerManager;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Create extends CommandBase {
	
	private Main main;
	private PlayerManager playerManager;
	private Messages msgs;
	/**
	 * Half the side of the claim square in blocks, set once in the constructor and used for every
	 * claim this command creates.
	 */
	private int size = 0;
	public Create(Main main) {
		super(main);
		this.main = main;
		this.playerManager = main.getPlayerManager();
		this.msgs = main.getMessages();
		this.size = main.getMainConfig().getConfig().getInt("ClaimSize");
		// A missing or zero ClaimSize reads as 0, so the half-width falls back to 50 blocks.
		if(this.size == 0)
			this.size = 50;
	}
	@Override
	public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
		if(sender.hasPermission("survival.create")) {
			
				if(sender instanceof Player) {
					Player player = (Player)sender;
					
					if(!main.getEnabledWorlds().contains(player.getWorld().getName())) {
						player.sendMessage(msgs.getErrorPrefix() + "You Cant Create A Claim in this World!");
						return true;
					}
					if(args.length <= 0) {
						player.sendMessage(SUtil.color(msgs.getUsagePrefix() + "/Claim Create <NAME>"));
						return true;
					} else if(args.length == 1) {
						String name = args[0];
						// A name counts as taken when the plugin config holds any string under
						// Claims.<name>.
						if(main.getConfig().getString("Claims." + name) != null) {
							player.sendMessage(SUtil.color(msgs.getClaimExists()));
							
						} else {
							Location l = player.getLocation();
								if(!playerManager.isOwner(player)) {
									player.sendMessage(SUtil.color(msgs.getPrefix() + "Creating Claim Please Wait!"));
									boolean regionFound = false;
									// Bounds are the player's block position plus and minus size.
									// For example, standing at x=100 with size 50 gives smallX=50
									// and bigX=150, and the scan below stops before the upper
									// bound, covering x 50 to 149.
									int smallX = l.getBlockX() -this.size;
									int bigX = l.getBlockX() +this.size;
									int smallZ = l.getBlockZ() -this.size;
									int bigZ = l.getBlockZ() +this.size;
									RegionManager manager = main.getWorldGuard().getRegionManager(player.getWorld());
									
										// Scan every block of the area for an existing WorldGuard region
										for(int x = smallX;x<bigX;x++) {
											for(int z = smallZ;z<bigZ;z++) {
												// Each column is checked from y=0 up to the world's
												// max height, so a region at any height counts.
												for(int y = 0;y<player.getWorld().getMaxHeight();y++) {
													Location loc = new Location(player.getWorld(), x,y,z);
													if(!manager.getApplicableRegions(BukkitUtil.toVector(loc)).getRegions().isEmpty()) {
														regionFound = true;
														break;
													}
												}
											}
										}
										
										if(regionFound) {
											player.sendMessage(SUtil.color(msgs.getErrorPrefix() + "You Cant Overlap WorldGuard Region!"));
											return true;
										}
									// A false result from addClaim is reported with the overlap
									// message.
									boolean created = main.getClaimManager().addClaim(name, player, smallX, bigX, smallZ, bigZ);
									if(created)
										player.sendMessage(SUtil.color(msgs.getPrefix() + "Successfully Created Claim: " + name));
									else
									player.sendMessage(msgs.getNoOverLap());
									
									
								} else {
									player.sendMessage(SUtil.color(msgs.getYouCantCreateMoreClaims()));
									
								}
						}
						
					}
					
				}
			} else {
				sender.sendMessage(msgs.getNoPermissions());
			}
		return false;
		}

	}
