/*
 * Each handler resolves the claim at the relevant location through the claim manager, where null
 * means open land. Player checks usually cancel the event unless the player is the claim's owner
 * or a member, or holds the bypass permission. Some checks ignore membership altogether: mob
 * griefing, explosions, fall and block damage, PvP and armor-stand damage are stopped for everyone
 * inside any claim. Movement, teleport and join handlers raise a LeaveAndEnterClaimEvent before
 * sending the entering and leaving messages, so other listeners can cancel or mute them. The
 * touchable flag on the plugin object switches off only the interaction and container checks.
 */
package me.NorlaLia.Survival.Events;

import java.util.List;

import me.NorlaLia.Survival.Claim;
import me.NorlaLia.Survival.ClaimManager;
import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Settings;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Furnace;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Animals;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityBreakDoorEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.material.Button;
import org.bukkit.material.Lever;
import org.bukkit.material.MaterialData;
import org.bukkit.material.PressurePlate;

/**
 * Listener that cancels griefing, PvP, entry and container access inside claims, and tells players
 * when they enter or leave one. It registers itself with the plugin manager when constructed.
 */
public class ClaimListener implements Listener {

    private ClaimManager mgr;
    private Main main;
    private Messages msgs;

    public ClaimListener(Main main) {
        this.mgr = main.getClaimManager();
        this.msgs = main.getMessages();
        this.main = main;
        // Registration happens here, so each construction adds another set of handlers; building a
        // second listener would make every handler run twice per event.
        Bukkit.getServer().getPluginManager().registerEvents(this, main);
    }

    // Block Break Event Here
    @EventHandler
    public void blockBreakEvent(BlockBreakEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("survival.bypass")) return;
        Claim claim = mgr.getByLocation(e.getBlock().getLocation());
        if (claim != null) {
            // Membership is tested on the member UUID list and the owner UUID directly rather than
            // through isMember/isOwner; anyone else breaking a block inside a claim is refused
            // with a message.
            if (!claim.getMembersUUID().contains(player.getUniqueId()) && !claim.getOwner().equals(player.getUniqueId())) {
                player.sendMessage(SUtil.color(msgs.getErrorPrefix() + "You Can't Break Blocks Here!"));
                e.setCancelled(true);
            }
        }
    }

    // Entering Claim Event
    @EventHandler
    public void leavingAndEntering(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        Location t = e.getTo();
        Location f = e.getFrom();

        Claim to = mgr.getByLocation(t);
        Claim from = mgr.getByLocation(f);

        if (from == null && to == null) return;

        // This is an identity comparison: a move that stays inside one claim returns here only
        // when the manager hands back the same Claim instance for both points.
        if (from == to) return;

        LeaveAndEnterClaimEvent event = new LeaveAndEnterClaimEvent(p, from, to);
        Bukkit.getServer().getPluginManager().callEvent(event);

        // Cancelling the custom event suppresses only the messages; the player's move itself still
        // goes ahead.
        if (event.isCancelled()) return;

        // Crossing from open land into a claim named Home, for example, sends Leaving Wilderness
        // and then Entering Home's Claim!, each behind the plugin prefix.
        if (event.isEnableJoinAndLeaveMsgEnabled()) {
            if (from == null) {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Leaving Wilderness"));
            } else {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Leaving " + from.getName() + "'s Claim!"));
            }

            if (to == null) {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Entering Wilderness"));
            } else {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Entering " + to.getName() + "'s Claim!"));
            }
        }
    }

    // TP Event Entering Claim or Leaving
    @EventHandler
    public void leavingAndEntering(PlayerTeleportEvent e) {
        // Uses the same announcement logic as the move handler, applied to teleports so that a
        // jump across a claim border is reported too.
        Player p = e.getPlayer();
        Location t = e.getTo();
        Location f = e.getFrom();

        Claim to = mgr.getByLocation(t);
        Claim from = mgr.getByLocation(f);

        if (from == null && to == null) return;

        if (from == to) return;

        LeaveAndEnterClaimEvent event = new LeaveAndEnterClaimEvent(p, from, to);
        Bukkit.getServer().getPluginManager().callEvent(event);

        if (event.isCancelled()) return;

        if (event.isEnableJoinAndLeaveMsgEnabled()) {
            if (from == null) {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Leaving Wilderness"));
            } else {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Leaving " + from.getName() + "'s Claim!"));
            }

            if (to == null) {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Entering Wilderness"));
            } else {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Entering " + to.getName() + "'s Claim!"));
            }
        }
    }

    // Block Place Event
    @EventHandler
    public void blockPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("survival.bypass")) return;
        // Applies the same owner-or-member rule as block breaking, keyed on where the new block
        // lands.
        Claim claim = mgr.getByLocation(e.getBlockPlaced().getLocation());
        if (claim != null) {
            if (!claim.getMembersUUID().contains(player.getUniqueId()) && !claim.getOwner().equals(player.getUniqueId())) {
                player.sendMessage(SUtil.color(msgs.getErrorPrefix() + "You Can't Place Blocks Here!"));
                e.setCancelled(true);
            }
        }
    }

    // Restricting buttons, pressure plates, levers and armor stands to claim members
    @EventHandler
    public void playerInteract(PlayerInteractEvent e) {
        Block b = e.getClickedBlock();
        Player p = e.getPlayer();
        // Bypass and the global touchable flag are checked before the clicked block, so both let
        // every click through, including clicks on air where the block is null.
        if (p.hasPermission("survival.bypass") || main.isTouchable()) return;
        if (b == null) return;
        // Legacy material data decides the kind of block; only buttons, pressure plates and levers
        // are guarded, and refused uses are cancelled without a message.
        MaterialData data = b.getState().getData();
        if (data instanceof Button || data instanceof PressurePlate || data instanceof Lever) {
            Claim c = mgr.getByLocation(b.getLocation());
            if (c != null) {
                if (c.isMember(p) || c.isOwner(p)) return;
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void armorStandInteract(PlayerInteractAtEntityEvent e) {
        Player p = e.getPlayer();
        // Only armor stands are guarded here, and the refusal is silent; armourStandHandle further
        // down also guards armor stands but still applies when the touchable flag is on.
        if (p.hasPermission("survival.bypass") || main.isTouchable()) return;
        if (!(e.getRightClicked() instanceof ArmorStand)) return;
        Claim c = mgr.getByLocation(e.getRightClicked().getLocation());
        if (c != null) {
            if (c.isMember(p) || c.isOwner(p)) return;
            e.setCancelled(true);
        }
    }

    // Changing Block Mob Grief
    @EventHandler
    public void mobGriefHandle(EntityChangeBlockEvent e) {
        EntityType type = e.getEntityType();
        // Enderman and ender dragon block changes are cancelled inside any claim, with no owner or
        // setting check.
        if (type.equals(EntityType.ENDERMAN) || type.equals(EntityType.ENDER_DRAGON)) {
            Claim c = mgr.getByLocation(e.getBlock().getLocation());
            if (c != null) {
                e.setCancelled(true);
            }
        }
    }

    // Cancelling buckets
    @EventHandler
    public void bucketHandle(PlayerBucketFillEvent e) {
        Block b = e.getBlockClicked();
        Player p = e.getPlayer();
        if (p.hasPermission("survival.bypass")) return;
        // Decided by the clicked block's location, the same as for emptying below.
        Claim c = mgr.getByLocation(b.getLocation());
        if (c != null) {
            if (c.isMember(p) || c.isOwner(p)) return;
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void bucketHandle(PlayerBucketEmptyEvent e) {
        Block b = e.getBlockClicked();
        Player p = e.getPlayer();
        if (p.hasPermission("survival.bypass")) return;
        Claim c = mgr.getByLocation(b.getLocation());
        if (c != null) {
            if (c.isMember(p) || c.isOwner(p)) return;
            e.setCancelled(true);
        }
    }

    // Monsters break door handler
    @EventHandler
    public void doorBreakHandle(EntityBreakDoorEvent e) {
        LivingEntity entity = e.getEntity();
        Block b = e.getBlock();
        // Only Monster breakers are checked; any door in a claim is then kept, whoever owns the
        // claim.
        if (!(entity instanceof Monster)) return;

        Claim c = mgr.getByLocation(b.getLocation());
        if (c != null) {
            e.setCancelled(true);
        }
    }

    // Endermen block griefing
    @EventHandler
    public void mobGriefHandle(EntityInteractEvent e) {
        EntityType type = e.getEntityType();
        // The same two entity types are stopped from interacting with blocks inside a claim.
        if (type.equals(EntityType.ENDERMAN) || type.equals(EntityType.ENDER_DRAGON)) {
            Claim c = mgr.getByLocation(e.getBlock().getLocation());
            if (c != null) {
                e.setCancelled(true);
            }
        }
    }

    // Preventing eggs
    @EventHandler
    public void eggThrowHandle(PlayerEggThrowEvent e) {
        Player p = e.getPlayer();
        if (p.hasPermission("survival.bypass")) return;
        // The egg's own location decides; for a refused player the egg entity is removed instead
        // of the event being cancelled.
        Claim c = mgr.getByLocation(e.getEgg().getLocation());
        if (c != null) {
            if (c.isOwner(p) || c.isMember(p)) return;
            e.getEgg().remove();
            p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "You Cant Throw Eggs Here!"));
        }
    }

    // Player Join Event
    @EventHandler
    public void playerJoinEvent(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        Location t = p.getLocation();
        // The claim is looked up before the wait below, so the message reflects where the player
        // stood when the handler began.
        Claim to = mgr.getByLocation(t);

        // Setting delay for entering claim
        long startTime = System.currentTimeMillis();
        boolean waiting = true;
        // Busy loop that ends once 1500 ms have passed by the system clock; the handler continues
        // only after it.
        while (waiting) {
            if (System.currentTimeMillis() - startTime >= 1500L) {
                waiting = false;
                break;
            }
        }

        // A null from-claim treats joining as arriving from open land, so only the entering
        // message is sent.
        LeaveAndEnterClaimEvent event = new LeaveAndEnterClaimEvent(p, null, to);
        Bukkit.getServer().getPluginManager().callEvent(event);

        if (event.isCancelled()) return;

        if (event.isEnableJoinAndLeaveMsgEnabled()) {
            if (to == null) {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Entering Wilderness"));
            } else {
                p.sendMessage(SUtil.color(msgs.getPrefix() + "Entering " + to.getName() + "'s Claim!"));
            }
        }
    }

    @EventHandler
    public void tntHandle(EntityExplodeEvent e) {

        // Any exploding entity is covered, not only TNT. One claimed block in the blast list
        // cancels the whole explosion, so a creeper outside a claim whose list holds a single
        // claimed block breaks nothing on either side.
        for (Block b : e.blockList()) {

            if (mgr.isClaim(b.getLocation())) {

                e.setCancelled(true);
                return;
            }
        }

        // When no listed block is claimed, an explosion centred inside a claim is still cancelled,
        // which covers blasts with an empty block list.
        if (!e.isCancelled()) {

            if (mgr.isClaim(e.getLocation()))
                e.setCancelled(true);
        }
    }

    @EventHandler
    public void bedHandle(PlayerBedEnterEvent e) {

        Player p = e.getPlayer();

        if (p.hasPermission("survival.bypass"))
            return;

        // Keyed on the bed block; a refusal both cancels the event and tells the player.
        Claim c = mgr.getByLocation(e.getBed().getLocation());

        if (c == null)
            return;

        if (c.isMember(p) || c.isOwner(p))
            return;

        e.setCancelled(true);

        p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "You Cant Sleep Here!"));
    }

    @EventHandler
    public void blocksGriefHandle(BlockFromToEvent event) {

        Block b = event.getBlock();
        Block toBlock = event.getToBlock();

        Claim to = mgr.getByLocation(toBlock.getLocation());
        Claim from = mgr.getByLocation(b.getLocation());

        Material type = b.getType();

        // This is an identity comparison: flow within one claim, or within open land where both
        // are null, is never touched.
        if (to == from)
            return;

        // Only flow into a claim from outside or from another claim is cancelled. Flow out of a
        // claim into open land (to null) is allowed.
        if (type == Material.STATIONARY_WATER || type == Material.STATIONARY_LAVA || type == Material.LAVA
                || type == Material.WATER) {

            if (to != null)
                event.setCancelled(true);

        } else if (type == Material.SAND || type == Material.SOUL_SAND || type == Material.GRAVEL) {

            // The same rule applies to these three falling block types; any other material passes
            // whatever claims lie on either side.
            if (to != null)
                event.setCancelled(true);
        }
    }

    @EventHandler
    public void itemFrameProtect(HangingBreakByEntityEvent event) {

        Hanging entity = event.getEntity();

        // The claim is fetched before the type test; outside claims nothing happens.
        Claim c = mgr.getByLocation(event.getEntity().getLocation());

        if ((entity instanceof ItemFrame || entity instanceof Painting
                || entity instanceof Minecart) && c != null) {

            // A player remover is let through with bypass or claim membership; any other remover,
            // such as a non-player entity, falls to the cancel at the end.
            if (event.getRemover() instanceof Player) {

                Player p = (Player) event.getRemover();

                if (p.hasPermission("survival.bypass"))
                    return;

                if (c.isOwner(p) || c.isMember(p))
                    return;

                event.setCancelled(true);

                String name = "";

                // Item frames get a fixed label; other types use the entity's own name in the
                // message.
                if (entity instanceof ItemFrame)
                    name = "ItemFrame";
                else
                    name = entity.getName();

                p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "You Cant Break " + name + " Here!"));
            }

            // Reached by every remover that did not return above, so any non-player remover is
            // refused without a message.
            event.setCancelled(true);
        }
    }

    @EventHandler()
    public void onPistonExtend(BlockPistonExtendEvent event) {

        Block piston = event.getBlock();

        List<Block> pushedBlocks = event.getBlocks();

        // A null claim stands for open land, so a piston in open land may push freely within open
        // land.
        Claim c = this.mgr.getByLocation(piston.getLocation());

        for (Block b : pushedBlocks) {

            // Each moved block's destination is one step along the push direction, and it must
            // fall in the piston's own claim. For example, a piston in open land pushing one block
            // into a claim finds a claim where c is null and is cancelled. An empty block list
            // never enters the loop, so the piston moves.
            Claim target = this.mgr.getByLocation(b.getRelative(event.getDirection()).getLocation());

            if (target != c) {

                event.setCancelled(true);

                return;
            }
        }
    }

    @EventHandler()
    public void onPistonRetract(BlockPistonRetractEvent event) {

        Block piston = event.getBlock();

        List<Block> pulledBlocks = event.getBlocks();

        Claim c = this.mgr.getByLocation(piston.getLocation());

        for (Block b : pulledBlocks) {

            // Applies the same destination rule as extension to the blocks moved on retract, and
            // also checks where each block comes from, so none is pulled out of a claim.
            Claim target = this.mgr.getByLocation(b.getRelative(event.getDirection()).getLocation());

            // A sticky piston in open land pulling a block that sits inside a claim fails the
            // second test and is cancelled.
            if (target != c || this.mgr.getByLocation(b.getLocation()) != c) {

                event.setCancelled(true);

                return;
            }
        }
    }
    
    @EventHandler
    public void claimLockHandle(PlayerMoveEvent e) {

        Player p = e.getPlayer();

        // Only the destination matters, so a non-member already inside a locked claim has moves
        // within it cancelled, while a step out to open land is allowed.
        Claim c = this.mgr.getByLocation(e.getTo());

        if (c == null)
            return;

        // Admin permission alone does not pass this check, unlike in the teleport handler below;
        // owner, members and bypass holders do pass.
        if (!c.getMembersUUID().contains(p.getUniqueId()))

            if (c.getControlPanel().getSettings().isLocked())

                if (!c.isOwner(p))

                    if (!p.hasPermission("survival.bypass")) {

                        e.setCancelled(true);

                        p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "Claim is Locked!"));

                    }
    }

    @EventHandler
    public void playerTpEvent(PlayerTeleportEvent e) {

        Location l = e.getTo();

        Claim c = mgr.getByLocation(l);

        Player p = e.getPlayer();

        if (c != null) {

            Settings s = c.getControlPanel().getSettings();

            // Locked takes precedence, so a locked claim with teleport disabled reports the lock.
            // In both branches the owner, members and holders of either admin or bypass get
            // through.
            if (s.isLocked()) {

                if (!c.isOwner(p)) {

                    if (c.isMember(p))
                        return;

                    if (p.hasPermission("survival.admin"))
                        return;

                    if (p.hasPermission("survival.bypass"))
                        return;

                    p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "Claim is Locked!"));

                    e.setCancelled(true);
                }

            } else {

                // Every teleport into the claim is checked here, including the one the claim tp
                // command performs, so this runs after the command's own check.
                if (!s.allowTeleport()) {

                    if (c.isOwner(p) || c.isMember(p))
                        return;

                    if (p.hasPermission("survival.admin"))
                        return;

                    if (p.hasPermission("survival.bypass"))
                        return;

                    p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "Claim Teleport is disabled!"));

                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void entitySpawnEvent(CreatureSpawnEvent e) {

        Location l = e.getLocation();

        Claim c = mgr.getByLocation(l);

        if (c != null) {

            // Applies to every creature, not only hostile mobs; item drops spawn through another
            // event.
            if (!c.getControlPanel().getSettings().isAllowedToSpawnMobs())
                e.setCancelled(true);
        }
    }

    @EventHandler
    public void entityDamageEvent(EntityDamageByBlockEvent e) {

        // A player standing in any claim takes no block-caused damage, members and strangers
        // alike.
        if (e.getEntity() instanceof Player) {

            Player p = (Player) e.getEntity();

            Claim c = mgr.getByLocation(p.getLocation());

            if (c != null) {

                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void entityDamageEvent(EntityDamageByEntityEvent e) {

        Entity entity = e.getEntity();
        Entity damager = e.getDamager();
        // An arrow or other projectile counts as the entity that shot it.
        if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Entity)
            damager = (Entity) ((Projectile) damager).getShooter();

        if (entity instanceof Player) {

            Player p = (Player) entity;

            // The victim's location decides: a player in any claim cannot be hurt by another
            // player, even by the claim's owner or members, and bypass gives no exception.
            Claim c = mgr.getByLocation(p.getLocation());

            if (c != null) {

                // Only a Player damager matches, directly or through a projectile.
                if (damager instanceof Player) {

                    p.sendMessage(msgs.getErrorPrefix() + "You Cant Pvp Here!");

                    e.setCancelled(true);

                }
            }

        } else {

            // Armor stands in any claim refuse player damage unless the attacker has bypass;
            // membership is not checked, so owners are refused too.
            if (e.getEntityType().equals(EntityType.ARMOR_STAND)) {

                if (damager instanceof Player) {

                    Player p = (Player) damager;

                    if (mgr.getByLocation(e.getEntity().getLocation()) != null) {

                        if (!damager.hasPermission("survival.bypass")) {

                            p.sendMessage(msgs.getErrorPrefix() + "This Area Is Protected!");

                            e.setCancelled(true);

                        }

                    }

                } // if damager is player
            } else {

                Claim c = mgr.getByLocation(entity.getLocation());

                if (c != null) {

                    // Only Animals are guarded, and members, the owner and bypass holders may harm
                    // them; other non-player entities in a claim, such as monsters, are not
                    // checked here.
                    if (entity instanceof Animals) {

                        if (damager instanceof Player) {

                            Player p = (Player) damager;

                            if (!c.isMember(p))

                                if (!c.isOwner(p))

                                    if (!damager.hasPermission("survival.bypass")) {

                                        p.sendMessage(msgs.getErrorPrefix() + "You Cant Harm Animals Here!");

                                        e.setCancelled(true);
                                    }
                        }
                    }
                }

            }
        }
    }

    @EventHandler
    public void armourStandHandle(PlayerArmorStandManipulateEvent e) {

        Player p = e.getPlayer();

        // The owner, members and bypass holders pass; this check holds even while the touchable
        // flag is on.
        Claim c = mgr.getByLocation(e.getRightClicked().getLocation());

        if (c != null) {

            if (!c.isOwner(p) && !c.isMember(p)) {

                if (!p.hasPermission("survival.bypass")) {

                    e.setCancelled(true);

                    p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "This Area is Protected!"));
                }
            }
        }
    }

    @EventHandler
    public void onPlayerFall(EntityDamageEvent e) {

        // Fall damage to any player whose location lies in a claim is cancelled, for members and
        // strangers alike.
        if (e.getCause() == EntityDamageEvent.DamageCause.FALL)
            if (e.getEntity() instanceof Player) {

                Player p = (Player) e.getEntity();

                Claim c = mgr.getByLocation(p.getLocation());

                if (c != null)
                    e.setCancelled(true);
            }
    }

    @EventHandler
    public void containerHandle(InventoryOpenEvent e) {

        // Bypass and the touchable flag are checked first, so either one opens every container.
        if (e.getPlayer().hasPermission("survival.bypass"))
            return;
        if (main.isTouchable())
            return;

        // The viewer is cast to Player, and each branch below applies the owner-or-member rule to
        // the claim at the container's location.
        Player p = (Player) e.getPlayer();

        InventoryHolder holder = e.getInventory().getHolder();

        // The specific holder types are tested before the general BlockState branch, which they
        // would also match, so they keep their fixed names in the refusal message.
        if (holder instanceof Chest) {

            Chest c = (Chest) holder;

            Claim claim = mgr.getByLocation(c.getLocation());

            if (claim != null)

                if (!claim.isMember(p) && !claim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That Chest!");
                }

        } else if (holder instanceof DoubleChest) {

            DoubleChest dc = (DoubleChest) holder;

            // The left half is checked first; if it lies in a claim, that claim decides and the
            // right half is ignored. Only when the left half is in open land does the right half's
            // claim decide, so a chest straddling a border with its left half outside is judged by
            // the right.
            Chest left = (Chest) dc.getLeftSide();
            Chest right = (Chest) dc.getRightSide();

            Claim claim = mgr.getByLocation(left.getLocation());

            if (claim != null) {

                if (!claim.isMember(p) && !claim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That Chest!");
                }

                return;
            }

            Claim rightClaim = mgr.getByLocation(right.getLocation());

            if (rightClaim != null)

                if (!rightClaim.isMember(p) && !rightClaim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That Chest!");
                }

        } else if (holder instanceof Furnace) {

            Furnace f = (Furnace) holder;

            Claim claim = mgr.getByLocation(f.getLocation());

            if (claim != null)

                if (!claim.isMember(p) && !claim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That Furnace!");
                }

        } else if (holder instanceof StorageMinecart) {

            // A storage minecart is judged by where the cart currently stands.
            StorageMinecart s = (StorageMinecart) holder;

            Claim claim = mgr.getByLocation(s.getLocation());

            if (claim != null)

                if (!claim.isMember(p) && !claim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That MineCart!");
                }

        } else if (holder instanceof Dispenser) {

            Dispenser d = (Dispenser) holder;

            Claim claim = mgr.getByLocation(d.getLocation());

            if (claim != null)

                if (!claim.isMember(p) && !claim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That Dispenser!");
                }

        } else if (holder instanceof BrewingStand) {

            BrewingStand b = (BrewingStand) holder;

            Claim claim = mgr.getByLocation(b.getLocation());

            if (claim != null)

                if (!claim.isMember(p) && !claim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That BrewingStand!");
                }
        } else if (holder instanceof CraftPlayer)
            return;
        else if (holder instanceof BlockState) {

            BlockState state = (BlockState) holder;

            // Any other block container uses its material name with underscores turned into
            // spaces, so WHITE_SHULKER_BOX becomes WHITE SHULKER BOX in the message; holders that
            // are neither listed nor block states are not checked.
            Claim claim = mgr.getByLocation(state.getLocation());

            if (claim != null)

                if (!claim.isMember(p) && !claim.isOwner(p)) {

                    e.setCancelled(true);

                    p.sendMessage(msgs.getErrorPrefix() + "You Do Not Have Access To That "
                            + state.getType().name().replace("_", " ") + "!");
                }
        }
    }
}
