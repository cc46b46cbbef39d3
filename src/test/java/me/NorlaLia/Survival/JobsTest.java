/*
 * Tests the plugin's jobs end to end: each test feeds scripted lines such as join, perm, cmd,
 * click and move to a server started through StandIn, then checks what each line printed,
 * including whether an event came out cancelled or allowed. home first builds Alice's claim Home
 * with Bob inside it. Two runs in one test share its directory, so the second starts from the
 * files and claims the first one saved.
 */
package me.NorlaLia.Survival;

import static me.NorlaLia.Survival.StandIn.has;
import static me.NorlaLia.Survival.StandIn.home;
import static me.NorlaLia.Survival.StandIn.lacks;
import static me.NorlaLia.Survival.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.NorlaLia.Survival.Events.LeaveAndEnterClaimEvent;

/**
 * One test a job, each through the stand-in server.
 */
class JobsTest {

    /**
     * JUnit gives each test a new directory, so every test starts with no configs and no claims.
     */
    @TempDir
    File dir;

    @Test
    void startWritesTheConfigsAndOpensTheShop() throws Exception {
        String[] o = run(dir, "join Alice", "perm Alice survival.shop", "cmd Alice claim shop");
        File data = new File(dir, "plugins/Survival");
        File shop = new File(data, "ShopConfig.yml");
        String bundled = new String(Files.readAllBytes(new File("src/main/resources/ShopConfig.yml").toPath()));
        // ClaimSize 50 with world listed is what the other tests lean on: a claim made at 0 64 0
        // reaches x and z from -50 to 50.
        has(new String(Files.readAllBytes(new File(data, "MainConfig.yml").toPath())), "ClaimSize: 50", "- world");
        assertEquals(bundled, new String(Files.readAllBytes(shop.toPath())));
        assertTrue(new File(data, "config.yml").isFile());
        has(o[2], "[Alice] opens Claim Shop", "0: DIAMOND x1 Diamond");

        // A ShopConfig.yml without Items is replaced by the bundled one, and the shop is built from it.
        Files.write(shop.toPath(), "shopName: '&9Shop'\n".getBytes());
        // The second run uses the same directory, so it starts from the files the first run wrote,
        // including this cut-down ShopConfig.
        o = run(dir, "join Alice", "perm Alice survival.shop survival.create", "cmd Alice claim shop",
                "cmd Alice claim create Home");
        has(o[2], "[Alice] opens Claim Shop", "0: DIAMOND x1 Diamond");
        has(o[3], "[Alice] [Claim] Successfully Created Claim: Home");
        assertEquals(bundled, new String(Files.readAllBytes(shop.toPath())));
    }

    @Test
    void helpAndAdminLists() throws Exception {
        // Before the perm line both the player list and the admin list are refused; after it Alice
        // sees each.
        String[] o = run(dir, "join Alice", "cmd Alice claim", "cmd Alice claim admin", "perm Alice survival.help survival.admin",
                "cmd Alice claim", "cmd Alice claim admin", "cmd console claim");
        has(o[1], "[Alice] [Error] No Permissions");
        has(o[2], "[Alice] [Error] No Permissions");
        has(o[4], "[Alice] - /Claim MyClaims", "[Alice] - /Claim Create Name");
        has(o[5], "[Alice] - /Claim Disband Name", "[Alice] - /Claim Touchable");
        has(o[6], "[CONSOLE] You Cant run this command in console!");
    }

    @Test
    void createMakesASquareOfClaimSize() throws Exception {
        // Alice makes Home from 0 64 0, so the corner 50,-50 is still inside, while x 51 is the
        // first column outside.
        String[] o = run(dir, "join Alice", "perm Alice survival.create", "cmd Alice claim create Home", "join Bob",
                "break Bob 50 64 -50", "break Bob 51 64 0");
        has(o[2], "[Alice] [Claim] Successfully Created Claim: Home");
        has(o[4], "(BlockBreakEvent cancelled)");
        has(o[5], "(BlockBreakEvent allowed)");
    }

    @Test
    void myClaimsListsHeadsAndOpensAPanel() throws Exception {
        // myClaims and myclaims both open the list, so the sub-command name is matched without
        // regard to case.
        String[] o = home(dir, "perm Bob survival.myClaims", "cmd Alice claim myClaims", "cmd Bob claim myclaims", "click Alice 0",
                "cmd Alice claim myClaims", "cmd console claim disband Home", "click Alice 0");
        has(o[1], "[Alice] opens MyClaims", "0: SKULL_ITEM x1 Home | Owner: Alice");
        has(o[2], "[Bob] opens MyClaims", "BARRIER x1 No Claims Found");
        has(o[3], "[Alice] opens Home", "Claim Name: Home | Owner: Alice | Member Count: 0");
        // The head of a claim disbanded while the list is open opens nothing.
        has(o[6], "(InventoryClickEvent cancelled)");
        lacks(o[6], "Exception");
    }

    @Test
    void claimPanelShowsMembersSetsSpawnTeleportsAndDisbands() throws Exception {
        // Home panel slots used here: 1 members, 8 set spawn at the owner's spot, 4 teleport to
        // that spawn, 7 disband; the list and panel are reopened before each action.
        String[] o = home(dir, "cmd Alice claim myclaims", "click Alice 0", "click Alice 1", "cmd Alice claim myclaims",
                "click Alice 0", "move Alice 10 64 10", "click Alice 8", "tp Alice world 0 64 0", "cmd Alice claim myclaims",
                "click Alice 0", "click Alice 4", "cmd Alice claim myclaims", "click Alice 0", "click Alice 7",
                "cmd Alice claim myclaims");
        has(o[2], "[Alice] opens Members", "0: SKULL_ITEM x1 OwnerAlice");
        has(o[6], "[Alice] [Claim] Successfully Sat SpawnLocation!");
        // The spawn was set at 10 64 10 and Alice was moved back to 0 64 0 first, so slot 4 really
        // moves her.
        has(o[10], "(PlayerTeleportEvent allowed)", "[Alice] [Claim] Teleporting..");
        has(o[13], "[Alice] [Claim] Successfully Disbanded The Claim!");
        has(o[14], "No Claims Found");
    }

    @Test
    void flagsToggleMobSpawning() throws Exception {
        // Slot 2 of the Home panel opens Flags, where each click on slot 1 flips MobSpawn; the
        // menu stays open, as the second flip at o[7] works without reopening it.
        String[] o = home(dir, "spawn ZOMBIE 5 64 5", "cmd Alice claim myclaims", "click Alice 0", "click Alice 2",
                "click Alice 1", "spawn ZOMBIE 5 64 5", "spawn DROPPED_ITEM 5 64 5", "click Alice 1", "spawn ZOMBIE 5 64 5",
                "click Alice 5");
        has(o[0], "(CreatureSpawnEvent allowed)");
        has(o[3], "[Alice] opens Flags", "0: IRON_BARDING x1 ** Lock: FALSE **", "1: MONSTER_EGG x1 ** MobSpawn: TRUE **");
        has(o[5], "(CreatureSpawnEvent cancelled)");
        // The flag covers creatures only: a dropped item spawns while it is off.
        has(o[6], "(ItemSpawnEvent allowed)");
        has(o[8], "(CreatureSpawnEvent allowed)");
        has(o[9], "(InventoryClickEvent cancelled)");
    }

    @Test
    void teleportToAnOpenClaim() throws Exception {
        // Bob starts at 200 64 200, outside, so the teleport crosses into Home and sends the
        // entering message; with Lock off and teleport on by default he gets in.
        String[] o = home(dir, "perm Bob survival.teleport", "tp Bob world 200 64 200", "cmd Bob claim tp Home");
        has(o[2], "[Bob] [Claim] Teleporting..", "[Bob] [Claim] Entering Home's Claim!", "(PlayerTeleportEvent allowed)");
    }

    @Test
    void inviteJoinAndRemove() throws Exception {
        // kick removes a member, and the lower-case bob still finds the player Bob.
        String[] o = home(dir, "perm Bob survival.join", "cmd Alice claim invite Bob", "cmd Bob claim join Home",
                "break Bob 1 64 1", "cmd Alice claim kick bob", "break Bob 1 64 1");
        has(o[1], "[Bob] [Claim] You Were Invited To Join Home Claim!", "[Alice] [Claim] Successfully Invited Bob to the Claim!");
        has(o[2], "[Bob] [Claim] Successfully Joined Home Claim!");
        has(o[3], "(BlockBreakEvent allowed)");
        has(o[4], "[Bob] [Claim] You Were Removed From Home Claim!");
        has(o[5], "(BlockBreakEvent cancelled)");
    }

    @Test
    void adminDisbandsAnyClaim() throws Exception {
        // A disband from the console removes Alice's claim outright: the block at 1 64 1 is
        // unprotected and the name Home no longer resolves.
        String[] o = home(dir, "cmd console claim disband Home", "break Bob 1 64 1", "cmd console claim disband Home");
        has(o[0], "[CONSOLE] [Claim] Successfully Disbanded The Claim!");
        has(o[1], "(BlockBreakEvent allowed)");
        has(o[2], "[CONSOLE] [Error] Claim Can Not Be Found!");
    }

    @Test
    void shopBuysAndSells() throws Exception {
        // Keys past the last slot (53) are left out of the 54-slot shop; the items after them are still there.
        String bundled = new String(Files.readAllBytes(new File("src/main/resources/ShopConfig.yml").toPath()));
        String past = "    Type: STONE\n    name: Stone\n    amount: 1\n    buyPrice: 1\n    sellPrice: 1\n    sellable: true\n";
        new File(dir, "plugins/Survival").mkdirs();
        // Putting keys 60 and 54 ahead of key 1 is what lets the Iron Ingot at slot 1 show that
        // entries after the skipped ones still load.
        Files.write(new File(dir, "plugins/Survival/ShopConfig.yml").toPath(),
                bundled.replace("  1:\n", "  60:\n" + past + "  54:\n" + past + "  1:\n").getBytes());
        // Right click buys and left click sells slot 0: 150 - 100 + 50 leaves Alice 100.00.
        String[] o = home(dir, "money Alice 150", "cmd Alice claim shop", "click Alice 0 right", "inv Alice", "click Alice 0",
                "money Alice");
        has(o[1], "1: IRON_INGOT x1 Iron Ingot");
        has(o[2], "[Alice] [Claim] You Just Bought DIAMOND For 100.00$!");
        has(o[3], "0: DIAMOND x1");
        has(o[4], "[Alice] [Claim] You Just Sold DIAMOND For 50$!");
        has(o[5], "Alice has 100.00");
    }

    @Test
    void touchableOpensButtonsToAll() throws Exception {
        // The console's switch reaches a button inside Alice's claim, so touchable is not tied to
        // the caller's own claim.
        String[] o = home(dir, "block 3 64 3 STONE_BUTTON", "use Bob 3 64 3", "cmd console claim touchable", "use Bob 3 64 3");
        has(o[1], "(PlayerInteractEvent cancelled)");
        has(o[2], "[CONSOLE] Touchable is now Enabled!");
        has(o[3], "(PlayerInteractEvent allowed)");
    }

    @Test
    void buildProtectionKeepsOutsidersOut() throws Exception {
        String[] o = home(dir, "place Bob 2 64 2 STONE", "place Alice 2 64 2 STONE", "break Bob 2 64 2", "break Alice 2 64 2",
                "block 3 64 3 HOPPER", "use Bob 3 64 3");
        has(o[0], "[Bob] [Error] You Can't Place Blocks Here!", "(BlockPlaceEvent cancelled)");
        has(o[1], "(BlockPlaceEvent allowed)");
        has(o[2], "(BlockBreakEvent cancelled)");
        has(o[3], "(BlockBreakEvent allowed)");
        // The hopper is refused when its inventory would open, and the message names the block as
        // HOPPER.
        has(o[5], "[Bob] [Error] You Do Not Have Access To That HOPPER!", "(InventoryOpenEvent cancelled)");
    }

    @Test
    void worldProtectionStopsExplosionsNearAClaim() throws Exception {
        // The blast at 52 64 0, two blocks past the edge with stone at 50, is cancelled; one at 61
        // 64 0 beside stone at 60 goes ahead.
        String[] o = home(dir, "block 50 64 0 STONE", "explode 52 64 0", "block 60 64 0 STONE", "explode 61 64 0",
                "place Alice 60 64 0 STONE");
        has(o[1], "(EntityExplodeEvent cancelled)");
        has(o[3], "(EntityExplodeEvent allowed)");
        has(o[4], "(BlockPlaceEvent allowed)");
    }

    @Test
    void combatProtectionStopsPvp() throws Exception {
        // #1 is the first entity spawned in the run, here the cow.
        String[] o = home(dir, "hit Bob Alice", "fall Alice", "shoot Bob Alice", "spawn COW 7 64 7", "shoot Bob #1");
        has(o[0], "[Alice] [Error] You Cant Pvp Here!", "(EntityDamageByEntityEvent cancelled)");
        // Fall damage to Alice inside the claim is cancelled as well, with no attacker involved.
        has(o[1], "(EntityDamageEvent cancelled)");
        // An arrow counts as its shooter.
        has(o[2], "[Alice] [Error] You Cant Pvp Here!", "(EntityDamageByEntityEvent cancelled)");
        has(o[4], "[Bob] [Error] You Cant Harm Animals Here!", "(EntityDamageByEntityEvent cancelled)");
    }

    @Test
    void lockKeepsOutsidersFromWalkingIn() throws Exception {
        // Flags slot 0 turns Lock on; Bob, waiting at x 100, is then stopped at x 50, the claim's
        // edge.
        String[] o = home(dir, "move Bob 100 64 0", "cmd Alice claim myclaims", "click Alice 0", "click Alice 2", "click Alice 0",
                "move Bob 50 64 0");
        has(o[5], "[Bob] [Error] Claim is Locked!", "(PlayerMoveEvent cancelled)");
    }

    @Test
    void enterAndLeaveMessagesCanBeCancelledByAnotherPlugin() throws Exception {
        String[] o = home(dir, "move Bob 60 64 0", "tp Bob world 0 64 0");
        has(o[0], "[Bob] [Claim] Leaving Home's Claim!", "[Bob] [Claim] Entering Wilderness");
        has(o[1], "[Bob] [Claim] Leaving Wilderness", "[Bob] [Claim] Entering Home's Claim!");
        // Cancels only Bob's events, so Alice's messages in the same run show that one cancel
        // holds back that player's messages alone.
        Listener quiet = new Listener() {
            @EventHandler
            public void on(LeaveAndEnterClaimEvent e) {
                e.setCancelled(e.getPlayer().getName().equals("Bob"));
            }
        };
        // The same directory brings Home back from disk, and the listener is registered before any
        // line runs, so it already sees the joins.
        o = run(dir, () -> Bukkit.getPluginManager().registerEvents(quiet, () -> "Other"), "join Alice", "join Bob",
                "move Alice 60 64 0", "move Bob 60 64 0");
        has(o[0], "[Alice] [Claim] Entering Home's Claim!");
        lacks(o[1], "[Bob] [Claim]");
        has(o[2], "[Alice] [Claim] Leaving Home's Claim!");
        lacks(o[3], "[Bob] [Claim]");
    }

    @Test
    void claimsComeBackAfterARestart() throws Exception {
        // Leaves Home with a member (Bob), a pending invite (Carol), and Lock on and MobSpawn off
        // through Flags slots 0 and 1.
        home(dir, "perm Bob survival.join", "cmd Alice claim invite Bob", "cmd Bob claim join Home", "join Carol",
                "perm Carol survival.join", "cmd Alice claim invite Carol", "cmd Alice claim myclaims", "click Alice 0",
                "click Alice 2", "click Alice 0", "click Alice 1");
        // A new server on the same directory must bring back each of these from the saved files.
        String[] o = run(dir, "join Alice", "join Bob", "join Carol", "perm Alice survival.myClaims", "cmd Alice claim myclaims",
                "break Bob 1 64 1", "move Carol 1 64 1", "perm Carol survival.join", "cmd Carol claim join Home",
                "spawn COW 1 64 1");
        has(o[4], "0: SKULL_ITEM x1 Home | Owner: Alice |  | Members: | - Bob");
        has(o[5], "(BlockBreakEvent allowed)");
        has(o[6], "[Carol] [Error] Claim is Locked!", "(PlayerMoveEvent cancelled)");
        has(o[8], "[Carol] [Claim] Successfully Joined Home Claim!");
        has(o[9], "(CreatureSpawnEvent cancelled)");
    }
}
