/*
 * Builds and runs three 9-slot inventories for one claim: a main panel, a settings panel with
 * lock, mob spawning and teleport flags, and a member list. The constructor registers the panel as
 * a listener, so each panel receives every inventory click and panelUse keeps only clicks on its
 * own inventories. Buttons are told apart by equals against the ItemStacks built here, which
 * compares type, amount and meta such as name and lore. The settings panel is filled once from
 * Settings and updated on each toggle, while the info and member items are rebuilt on each open.
 */
package me.NorlaLia.Survival;

import java.util.Arrays;
import java.util.UUID;

import me.NorlaLia.Survival.Util.ItemBuilder;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;
import me.NorlaLia.Survival.Util.SkullBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Custom Inventory for each claim to make it easy to do actions in the claim.
 */
public class ClaimPanel implements Listener {

    // claim class to get info on claim.
    private Claim claim;

    // Main for config access
    private Main main;

    // disband claim item
    private ItemStack disband;

    // toggle teleportation item on
    private ItemStack tpOn;

    // toggle teleportation item off
    private ItemStack tpOff;

    // teleport to the claim item
    private ItemStack teleport;

    // Show claim owner item
    private ItemStack ownersHead;

    // Set spawnLocation of the claim item
    private ItemStack setSpawnLoc;

    // Claim info item
    private ItemStack info;

    // Show claim members item
    private ItemStack memberList;

    // toggle mobSpawn on item
    private ItemStack allowMobSpawnOn;

    // toggle lock on item
    private ItemStack lockOn;

    // Toggle lock off item
    private ItemStack lockOff;

    // toggle mobSpawn off item
    private ItemStack allowMobSpawnOff;

    // open claim settings item
    private ItemStack settingsItem;

    // Claim panel inventory
    private Inventory inv;

    // Claim member inventory panel
    private Inventory membersInv;
    
    // Claim settings inventory panel
    private Inventory settingsInv;

    // Config access
    private Messages msgs;
    /**
     * Flags of this claim, also reached by Claim through getSettings when saving.
     */
    private Settings settings;
    /**
     * fc and sc are the first and second colour codes from Messages, put in front of item names
     * and titles.
     */
    private String fc;
    private String sc;

    public ClaimPanel(Main main, Claim claim) {
        this.main = main;
        this.claim = claim;

        msgs = main.getMessages();
        sc = msgs.getSecondColor();
        fc = msgs.getFirstColor();

        // Register to catch inventory clicks;
        Bukkit.getPluginManager().registerEvents(this, main);

        // Construct inventory's
        inv = Bukkit.createInventory(null, 9, SUtil.color(fc + "&l" + claim.getName()));
        settingsInv = Bukkit.createInventory(null, 9, SUtil.color(fc + "&l" + msgs.getFlag()));
        membersInv = Bukkit.createInventory(null, 9, SUtil.color(fc + msgs.getMembers()));

        teleport = new ItemBuilder(Material.ENDER_PEARL, 1)
                .withName(sc + "&l** " + fc + "&l" + msgs.getTp() + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Teleport!")).build();

        setSpawnLoc = new ItemBuilder(Material.BED, 1)
                .withName(sc + "&l** " + fc + "&l" + msgs.getSetspawn() + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Set Spawn Location!", "&aYou need Owner position at least to use it!")).build();

        disband = new ItemBuilder(Material.BARRIER, 1)
                .withName(sc + "&l** " + fc + "&l" + msgs.getDisbandItem() + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Disband!")).build();
        // Slots 0 and 1 are left for setInv, which places the info and member items each time the
        // panel opens.
        inv.setItem(8, setSpawnLoc);
        inv.setItem(4, teleport);
        inv.setItem(7, disband);

        settingsItem = new ItemBuilder(Material.BRICK, 1).withName(sc + "&l** " + fc + msgs.getFlag() + sc + " &l**")
                .withLore(Arrays.asList("", "&7Click To Edit Claim Settings!")).build();
        inv.setItem(2, settingsItem);

        // Settings must exist before the flag items are placed, as the starting items mirror its
        // stored values.
        settings = new Settings(main, claim);

        tpOff = new ItemBuilder(Material.ENDER_PEARL, 1)
                .withName(sc + "&l** " + fc + "&lAllow TP: " + "&4&lFALSE" + " " + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Enable!", "&aYou need Owner position at least to use it!", "&aClaim: " + claim.getName())).build();

        tpOn = new ItemBuilder(Material.ENDER_PEARL, 1)
                .withName(sc + "&l** " + fc + "&lAllow TP: " + "&a&LTRUE" + " " + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Disable!", "&aYou need Owner position at least to use it!", "&aClaim: " + claim.getName())).build();

        lockOn = new ItemBuilder(Material.IRON_BARDING, 1)
                .withName(sc + "&l** " + fc + "&lLock: " + "&a&lTRUE" + " " + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Disable!", "&aYou need Owner position at least to use it!", "&aClaim: " + claim.getName())).build();

        lockOff = new ItemBuilder(Material.IRON_BARDING, 1)
                .withName(sc + "&l** " + fc + "&lLock: " + "&4&lFALSE" + " " + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Enable!", "&aYou need Owner position at least to use it!", "&aClaim: " + claim.getName())).build();

        allowMobSpawnOff = new ItemBuilder(Material.MONSTER_EGG, 1)
                .withName(sc + "&l** " + fc + "&lMobSpawn: " + "&4&lFALSE" + " " + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Enable!", "&aYou need Owner position at least to use it!", "&aClaim: " + claim.getName())).build();

        allowMobSpawnOn = new ItemBuilder(Material.MONSTER_EGG, 1)
                .withName(sc + "&l** " + fc + "&lMobSpawn: " + "&a&lTRUE" + " " + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To Disable!", "&aYou need Owner position at least to use it!", "&aClaim: " + claim.getName())).build();

        // Settings panel layout: slot 0 lock, slot 1 mob spawning, slot 2 teleport, each showing
        // the item that matches the stored flag.
        if (settings.isAllowedToSpawnMobs()) {
            settingsInv.setItem(1, allowMobSpawnOn);
        } else {
            settingsInv.setItem(1, allowMobSpawnOff);
        }

        if (settings.isLocked()) {
            settingsInv.setItem(0, lockOn);
        } else {
            settingsInv.setItem(0, lockOff);
        }

        settingsInv.setItem(2, settings.allowTeleport() ? tpOn : tpOff);
    }

    public Settings getSettings() {
        return settings;
    }
    
    private void setInv() {
        // memberList is replaced on every open, and panelUse compares clicks against this newest
        // copy, which is the one in the inventory.
        memberList = new ItemBuilder(Material.SKULL_ITEM, 1)
                .withName(sc + "&l** " + fc + "&l" + msgs.getMembers() + sc + "&l**")
                .withLore(Arrays.asList("", "&7Click To View!", "&aThere is &2" + claim.getMembersUUID().size() + " &aMembers!")).build();

        info = new ItemBuilder(Material.ENCHANTED_BOOK, 1)
                .withName(sc + "&l** " + fc + "&lInfo " + sc + "&l**")
                .withLore(Arrays.asList("",
                        fc + "Claim Name: "
                        + claim.getName(),
                        fc + "Owner: "
                        + Bukkit.getOfflinePlayer(claim.getOwner()).getName(),
                        "&eMember Count: "
                        + claim.getMembersUUID().size())).build();
        inv.setItem(0, info);
        inv.setItem(1, memberList);
    }
    
    private void setMemInv() {
        // Refills the list: the owner's head first, then a head for each member whose name is
        // known and is not "null". addItem takes the first free slot, so after the owner at most
        // eight members fit; heads that do not fit are not shown.
        membersInv.clear();
        // Built here, as a new claim's owner is read only after its panel exists.
        String owner = claim.getOwnerName();
        ownersHead = new SkullBuilder(new ItemBuilder(Material.SKULL_ITEM, 1)
                .withName(fc + "&l" + msgs.getOwnerPrefix() + fc + owner), owner).build();
        membersInv.addItem(ownersHead);
        if (!claim.getMembersUUID().isEmpty()) {
            for (UUID uuid : claim.getMembersUUID()) {
                OfflinePlayer p = Bukkit.getOfflinePlayer(uuid);
                String o = p.getName();
                if (o != null) {
                    if (!o.equals("null")) {
                        membersInv.addItem(new SkullBuilder(new ItemBuilder(Material.SKULL_ITEM, 1)
                                .withName(fc + "&l" + msgs.getMemberPrefix() + fc + o), o).build());
                    }
                }
            }
        }
    }
    
    public void openMemberListInv(Player player) {
        setMemInv();
        player.closeInventory();
        player.sendMessage(msgs.getLoad());
        player.openInventory(membersInv);
    }

    public void openSettingsInv(Player player) {
        // The settings inventory is one shared object, so a toggle is seen at once by every player
        // viewing it.
        player.openInventory(settingsInv);
    }

    public void openPanel(Player player) {
        setInv();
        player.openInventory(inv);
    }

    @EventHandler
    public void panelUse(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // getInventory gives the top inventory of the open view, so clicks in the player's own
        // inventory while a panel is open also match and are cancelled, and panel items can be
        // neither taken nor added.
        Inventory clickedInv = e.getInventory();
        ItemStack item = e.getCurrentItem();
        if (clickedInv.equals(inv)) {
            if (item != null && item.getType() != Material.AIR) {
                if (item.equals(teleport)) {
                    p.teleport(claim.getSpawnLocation());
                    p.sendMessage(msgs.getTpMsg());
                    e.setCancelled(true);
                    p.closeInventory();
                } else if (item.equals(setSpawnLoc)) {
                    // Only the owner may move the spawn, and only to a spot inside the claim; the
                    // new spawn stays in memory until the claim is saved.
                    if (claim.isOwner(p)) {
                        if (claim.setSpawnLocation(p.getLocation())) {
                            p.closeInventory();
                            e.setCancelled(true);
                            p.sendMessage(msgs.getSetSpawnLocation());
                        } else {
                            p.closeInventory();
                            e.setCancelled(true);
                            p.sendMessage(msgs.getMustBeInClaim());
                        }
                    } else {
                        p.sendMessage(msgs.getMustBeTheClaimOwner());
                    }
                    e.setCancelled(true);
                    p.closeInventory();
                } else if (item.equals(memberList)) {
                    openMemberListInv(p);
                    e.setCancelled(true);
                } else if (item.equals(disband)) {
                    // The owner must stand inside the claim to disband it; other players' clicks
                    // are only cancelled, with no message.
                    if (claim.isOwner(p)) {
                        if (claim.isInThisClaim(p.getLocation())) {
                            main.getClaimManager().removeClaim(claim);
                            p.sendMessage(msgs.getDisband());
                            p.closeInventory();
                        } else {
                            p.sendMessage(msgs.getErrorPrefix() + "You Must be Standing at your claim!");
                        }
                    }
                    e.setCancelled(true);
                } else if (item.equals(settingsItem)) {
                    openSettingsInv(p);
                    p.sendMessage(msgs.getLoad());
                } else {
                    e.setCancelled(true);
                }
            }
            // Cancels every click in the main panel, including branches such as opening settings
            // that do not cancel themselves.
            e.setCancelled(true);
        } else if (clickedInv.equals(membersInv)) {
            // The member list is view-only.
            e.setCancelled(true);
        } else if (clickedInv.equals(settingsInv)) {
            // Clicks on empty slots are cancelled too, so nothing can be put into the panel.
            if (item == null || item.getType().equals(Material.AIR)) {
                e.setCancelled(true);
                return;
            }
            // A click by anyone but the owner on a filled slot is refused here, before any toggle
            // is checked.
            if (!claim.isOwner(p)) {
                e.setCancelled(true);
                p.sendMessage(SUtil.color(msgs.getPrefix() + "You Cant Do That. You Are Not The Owner Of The Claim!"));
                return;
            }
            if (item.equals(lockOff) || item.equals(lockOn)) {
                // The new state comes from Settings, not from which item was clicked, so slot and
                // flag stay paired: with locked true, slot 0 becomes lockOff and false is stored.
                if (settings.isLocked()) {
                    settingsInv.setItem(0, lockOff);
                    settings.setLocked(false);
                    e.setCancelled(true);
                } else {
                    settingsInv.setItem(0, lockOn);
                    settings.setLocked(true);
                    e.setCancelled(true);
                }
                e.setCancelled(true);
            } else if (item.equals(tpOn) || item.equals(tpOff)) {
                // The same flip for the teleport flag in slot 2.
                if (settings.allowTeleport()) {
                    settingsInv.setItem(2, tpOff);
                    settings.setAllowTeleport(false);
                } else {
                    settingsInv.setItem(2, tpOn);
                    settings.setAllowTeleport(true);
                }
                e.setCancelled(true);
            } else if (item.equals(allowMobSpawnOn) || item.equals(allowMobSpawnOff)) {
                // The same flip for mob spawning in slot 1.
                if (settings.isAllowedToSpawnMobs()) {
                    settingsInv.setItem(1, allowMobSpawnOff);
                    settings.setAllowMobSpawn(false);
                    e.setCancelled(true);
                } else {
                    settingsInv.setItem(1, allowMobSpawnOn);
                    settings.setAllowMobSpawn(true);
                    e.setCancelled(true);
                }
                e.setCancelled(true);
            } else {
                e.setCancelled(true);
            }
        }
    }
}
