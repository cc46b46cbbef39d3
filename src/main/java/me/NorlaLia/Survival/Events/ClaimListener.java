package me.NorlaLia.Survival.Events;

import me.NorlaLia.Survival.Claim;
import me.NorlaLia.Survival.ClaimManager;
import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityBreakDoorEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.material.Button;
import org.bukkit.material.Lever;
import org.bukkit.material.MaterialData;
import org.bukkit.material.PressurePlate;

public class ClaimListener implements Listener {

    private ClaimManager mgr;
    private Main main;
    private Messages msgs;

    public ClaimListener(Main main) {
        this.mgr = main.getClaimManager();
        this.msgs = main.getMessages();
        this.main = main;
        // The listener registers itself, so each new instance adds another set of handlers.
        Bukkit.getServer().getPluginManager().registerEvents(this, main);
    }

    // Block Break Event Here
    @EventHandler
    public void blockBreakEvent(BlockBreakEvent e) {
        Player player = e.getPlayer();
        // Players holding survival.bypass skip every check in this handler.
        if (player.hasPermission("survival.bypass")) return;
        Claim claim = mgr.getByLocation(e.getBlock().getLocation());
        if (claim != null) {
            // Owner and members may break blocks. The owner is compared by UUID.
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

        // Moves entirely in wilderness do nothing, so most move events end here after two lookups.
        if (from == null && to == null) return;

        // Claims are compared by reference, so moving within one claim fires nothing.
        if (from == to) return;

        // Other plugins can cancel this event to stop the messages or turn them off through the
        // event.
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

    // TP Event Entering Claim or Leaving
    @EventHandler
    public void leavingAndEntering(PlayerTeleportEvent e) {
        Player p = e.getPlayer();
        Location t = e.getTo();
        Location f = e.getFrom();

        Claim to = mgr.getByLocation(t);
        Claim from = mgr.getByLocation(f);

        // Same rules as the move handler, so teleports across a claim boundary announce leaving
        // and entering as well.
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
        // When touchable is on, buttons, plates and levers in claims are usable by everyone.
        if (p.hasPermission("survival.bypass") || main.isTouchable()) return;
        // The clicked block is null for clicks in the air.
        if (b == null) return;
        // Only buttons, pressure plates and levers are restricted. Other blocks are left to the
        // other handlers.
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
        if (p.hasPermission("survival.bypass") || main.isTouchable()) return;
        // Only armor stands are protected here. Other entities can be right-clicked freely.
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
        // Endermen and the dragon are blocked in every claim, whoever owns it.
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
        // The claim is taken from the clicked block, not from where the liquid ends up.
        Block b = e.getBlockClicked();
        Player p = e.getPlayer();
        if (p.hasPermission("survival.bypass")) return;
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
        // Only Monster entities are stopped, and only where the door lies inside a claim.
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
        // The check uses the egg's own location rather than the thrower's. The event is not
        // cancelled; the egg entity is removed and the thrower warned.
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
        Claim to = mgr.getByLocation(t);

        // Setting delay for entering claim
        long startTime = System.currentTimeMillis();
        boolean waiting = true;
        while (waiting) {
            if (System.currentTimeMillis() - startTime >= 1500L) {
                waiting = false;
                break;
            }
        }

        // The source is always null, so a join counts as coming from wilderness and only the
        // entering message is sent.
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
}
