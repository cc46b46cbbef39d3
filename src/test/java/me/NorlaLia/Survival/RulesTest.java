/*
 * Checks the refusals and edge paths behind the jobs, with the same StandIn scripts: usage and
 * error messages, limits on claims and members, owner-only panel actions, protection at and across
 * a claim's border, and that refused or undone actions are not saved. Each test reads output by
 * line index, so adding or moving a script line shifts every later index it asserts on.
 */
package me.NorlaLia.Survival;

import static me.NorlaLia.Survival.StandIn.has;
import static me.NorlaLia.Survival.StandIn.home;
import static me.NorlaLia.Survival.StandIn.lacks;
import static me.NorlaLia.Survival.StandIn.run;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The refusals, branches and error paths the jobs rest on.
 */
class RulesTest {

    @TempDir
    File dir;

    @Test
    void createRefusalsLeaveNothingBehind() throws Exception {
        // Bob tries from 0 64 0 inside Home, then in the nether, then at 320 64 320, whose square
        // reaches the region point at 300,300, and last at 500 64 500, clear of both.
        String[] o = home(dir, "perm Bob survival.create", "cmd Bob claim create", "cmd Bob claim create Home",
                "cmd Alice claim create Other", "cmd Bob claim create Over", "cmd Bob claim create Over",
                "tp Bob world_nether 500 64 500", "cmd Bob claim create Nether", "region spawn 300 0 300 300 0 300",
                "tp Bob world 320 64 320", "cmd Bob claim create Near", "tp Bob world 500 64 500", "cmd Bob claim create Over");
        has(o[1], "[Bob] [Usage] /Claim Create <NAME>");
        has(o[2], "[Bob] [Error] Claim Already Exists!");
        has(o[3], "[Alice] [Error] You Cant Create More Claims!");
        has(o[4], "[Bob] [Error] You Cant Overlap Other Claim Please Move Further!");
        // The repeat fails on overlap again, not on the name, so the refused Over left no claim
        // behind; at 500,500 the name is free and succeeds.
        has(o[5], "[Bob] [Error] You Cant Overlap Other Claim Please Move Further!");
        has(o[7], "[Bob] [Error] You Cant Create A Claim in this World!");
        has(o[10], "[Bob] [Error] You Cant Overlap WorldGuard Region!");
        has(o[12], "[Bob] [Claim] Successfully Created Claim: Over");
        // After a restart Alice's list holds Home alone, so her refused Other was never saved.
        o = run(dir, "join Alice", "perm Alice survival.myClaims", "cmd Alice claim myclaims");
        has(o[2], "0: SKULL_ITEM x1 Home | Owner: Alice");
        lacks(o[2], "1: SKULL_ITEM");
    }

    @Test
    void membershipRefusals() throws Exception {
        // Each refusal is tried while its condition holds: Bob is invited before he has
        // survival.join, and joins before Alice invites him again.
        String[] o = home(dir, "cmd Alice claim invite", "cmd Alice claim invite alice", "cmd Alice claim invite Nobody",
                "cmd Alice claim invite Bob", "cmd Alice claim invite Bob", "perm Bob survival.join survival.invite survival.remove",
                "cmd Bob claim join", "cmd Bob claim join Nope", "cmd Bob claim invite Alice", "join Carol",
                "perm Carol survival.join", "cmd Carol claim join Home", "cmd Bob claim join Home", "cmd Bob claim join Home",
                "cmd Alice claim invite Bob", "cmd Alice claim remove Carol", "cmd Alice claim remove Alice",
                "cmd Alice claim remove", "cmd Bob claim kick Alice");
        has(o[0], "[Alice] [Usage]  /Claim Invite <Player>");
        has(o[1], "[Alice] [Error] You Cant Invite Your Self!");
        has(o[2], "[Alice] [Error] Player Can Not Be Found!");
        // Bob's invite is still pending; this message carries no [Error] tag.
        has(o[4], "[Alice] is Already Invited");
        has(o[6], "[Bob] [Usage]  /Claim Join ClaimName");
        has(o[7], "[Bob] [Error] Claim Can Not Be Found!");
        has(o[8], "[Bob] [Error] You Don't Have A Claim!");
        has(o[11], "[Carol] [Error] You Are Not Invited Sadly!");
        has(o[13], "[Bob] [Error] You Are Already In The Claim");
        // Once Bob has joined, a new invite reports him as a member rather than as invited.
        has(o[14], "[Alice] [Error] BobIs Already Member In Your Claim");
        has(o[15], "[Alice] [Error] Carol Isn't Member In Your Claim!");
        has(o[16], "[Alice] [Error] You Cant Remove Your Self!");
        has(o[17], "[Alice] [Usage]  /Claim Remove <Player>");
        // Bob is a member of Home by now, yet kick, like invite at o[8], asks for a claim of his
        // own.
        has(o[18], "[Bob] [Error] You Don't Have A Claim!");
    }

    @Test
    void aClaimIsFullAtEightMembers() throws Exception {
        String[] lines = new String[30];
        lines[0] = "join Alice";
        lines[1] = "perm Alice survival.create survival.invite";
        lines[2] = "cmd Alice claim create Home";
        // Each of P1 to P9 takes three lines, 3i to 3i+2, so P9's invite is at 29 and the 30 slots
        // are filled exactly.
        for (int i = 1; i <= 9; i++) {
            lines[i * 3] = "join P" + i;
            lines[i * 3 + 1] = "perm P" + i + " survival.join";
            lines[i * 3 + 2] = "cmd Alice claim invite P" + i;
        }
        String[] joins = {"cmd P1 claim join Home", "cmd P2 claim join Home", "cmd P3 claim join Home", "cmd P4 claim join Home",
            "cmd P5 claim join Home", "cmd P6 claim join Home", "cmd P7 claim join Home", "cmd P8 claim join Home",
            "cmd P9 claim join Home", "cmd Alice claim invite P9"};
        String[] all = new String[lines.length + joins.length];
        System.arraycopy(lines, 0, all, 0, lines.length);
        System.arraycopy(joins, 0, all, lines.length, joins.length);
        // run, not home, so o[i] counts from Alice's join: P1 joins at 30 and P8, the eighth
        // member, at 37 still succeeds.
        String[] o = run(dir, all);
        has(o[37], "[P8] [Claim] Successfully Joined Home Claim!");
        has(o[38], "[P9] [Error] Claim Is Full");
        // P9 was invited at 29, before the claim filled; re-inviting him now gets the limit
        // message, not the pending-invite one.
        has(o[39], "[Alice] [Claim] You Can't Invite more Players!");
    }

    @Test
    void teleportRefusalsForLockedAndClosedClaims() throws Exception {
        // Alice's Flags stays open after her third click, so her later clicks on slots 0 and 2
        // turn Lock back off and claim teleport off.
        String[] o = home(dir, "perm Bob survival.teleport", "cmd Bob claim tp", "cmd Bob claim tp Nope", "tp Bob world 200 64 0",
                "cmd Alice claim myclaims", "click Alice 0", "click Alice 2", "click Alice 0", "cmd Bob claim tp Home",
                "tp Bob world 0 64 0", "click Alice 0", "click Alice 2", "cmd Bob claim tp Home", "tp Bob world 0 64 0",
                "cmd Alice claim tp Home", "perm Bob survival.admin survival.bypass", "cmd Bob claim tp Home");
        has(o[1], "[Bob] [Usage] /Claim tp <ClaimName>");
        has(o[2], "[Bob] [Error] Claim Can Not Be Found!");
        has(o[8], "[Bob] [Error] Claim is Locked!");
        // A plain teleport into the locked claim is stopped too, not just the command.
        has(o[9], "[Bob] [Error] Claim is Locked!", "(PlayerTeleportEvent cancelled)");
        has(o[12], "[Bob] [Error] Claim TP Is Disabled!");
        // With only teleport off, the command and a plain teleport give two differently worded
        // refusals.
        has(o[13], "[Bob] [Error] Claim Teleport is disabled!", "(PlayerTeleportEvent cancelled)");
        has(o[14], "[Alice] [Claim] Teleporting..", "(PlayerTeleportEvent allowed)");
        // The owner still gets in, and so does Bob once he has survival.admin and survival.bypass.
        has(o[16], "[Bob] [Claim] Teleporting..", "(PlayerTeleportEvent allowed)");
    }

    @Test
    void shopRefusals() throws Exception {
        // Bob's 10 is short of Diamond's 100; after the 1000, BEDROCK at slot 3 costs exactly
        // 1000.00.
        String[] o = home(dir, "cmd Bob claim shop", "perm Bob survival.shop", "money Bob 10", "cmd Bob claim shop",
                "click Bob 0 right", "click Bob 1", "money Bob 1000", "click Bob 3 right", "click Bob 3", "inv Bob", "money Bob 100",
                "click Bob 54 right");
        has(o[0], "[Bob] [Error] No Permissions");
        has(o[4], "[Bob] [Error] No Enough Money!");
        has(o[5], "[Bob] [Error] No Enough Items To Sell!");
        has(o[7], "[Bob] [Claim] You Just Bought BEDROCK For 1000.00$!");
        has(o[8], "[Bob] [Error] Sorry This Item Is Not For Sell!");
        has(o[9], "0: BEDROCK x1");
        // A click on the bedrock in Bob's own inventory below the shop buys nothing.
        has(o[11], "(InventoryClickEvent cancelled)");
        lacks(o[11], "Bought");
    }

    @Test
    void panelActionsAreTheOwners() throws Exception {
        // Bob, a member, tries set spawn (8), disband (7) and a flag; then Alice, the owner, tries
        // set spawn and disband from 80 64 80, outside Home.
        String[] o = home(dir, "perm Bob survival.join survival.myClaims", "cmd Alice claim invite Bob", "cmd Bob claim join Home",
                "cmd Bob claim myclaims", "click Bob 0", "click Bob 8", "cmd Bob claim myclaims", "click Bob 0", "click Bob 7",
                "cmd Bob claim myclaims", "click Bob 0", "click Bob 2", "click Bob 0", "tp Alice world 80 64 80",
                "cmd Alice claim myclaims", "click Alice 0", "click Alice 8", "cmd Alice claim myclaims", "click Alice 0",
                "click Alice 7", "cmd Bob claim myclaims");
        has(o[5], "[Bob] [Claim] You Must Be Owner Of The Claim To Do That!");
        lacks(o[8], "Disbanded");
        has(o[12], "[Bob] [Claim] You Cant Do That. You Are Not The Owner Of The Claim!");
        has(o[16], "[Alice] [Claim] You Must Be In The Claim To Do That!");
        has(o[19], "[Alice] [Error] You Must be Standing at your claim!");
        has(o[20], "0: SKULL_ITEM x1 Home");
    }

    @Test
    void protectionLetsInOnlyOwnerMembersAndBypass() throws Exception {
        // Entities count in spawn order: #1 item frame, #2 armor stand, #3 cow.
        String[] o = home(dir, "block 2 64 2 CHEST", "block 3 64 3 BED_BLOCK", "block 4 64 4 LEVER", "spawn ITEM_FRAME 5 64 5",
                "spawn ARMOR_STAND 6 64 6", "spawn COW 7 64 7", "use Bob 2 64 2", "use Bob 3 64 3", "use Bob 4 64 4",
                "bucket Bob empty 1 64 1", "egg Bob 1 64 1", "hit Bob #1", "use Bob #2", "hit Bob #3", "hit Alice #2",
                "hurt Alice 1 63 1", "perm Bob survival.join", "cmd Alice claim invite Bob", "cmd Bob claim join Home",
                "use Bob 2 64 2", "use Bob 3 64 3", "bucket Bob fill 1 64 1", "hit Bob #3", "perm Bob survival.bypass",
                "hit Bob #2", "use Bob #2");
        // The click on the chest is allowed; the refusal comes when its inventory would open.
        has(o[6], "(PlayerInteractEvent allowed)", "[Bob] [Error] You Do Not Have Access To That Chest!",
                "(InventoryOpenEvent cancelled)");
        has(o[7], "[Bob] [Error] You Cant Sleep Here!", "(PlayerBedEnterEvent cancelled)");
        has(o[8], "(PlayerInteractEvent cancelled)");
        has(o[9], "(PlayerBucketEmptyEvent cancelled)");
        has(o[10], "EGG removed", "[Bob] [Error] You Cant Throw Eggs Here!");
        has(o[11], "[Bob] [Error] You Cant Break ItemFrame Here!", "(HangingBreakByEntityEvent cancelled)");
        has(o[12], "(PlayerInteractAtEntityEvent cancelled)");
        has(o[13], "[Bob] [Error] You Cant Harm Animals Here!", "(EntityDamageByEntityEvent cancelled)");
        // Alice's own hit on the armor stand is cancelled too; Bob's at o[24] passes once he holds
        // survival.bypass.
        has(o[14], "[Alice] [Error] This Area Is Protected!", "(EntityDamageByEntityEvent cancelled)");
        has(o[15], "(EntityDamageByBlockEvent cancelled)");
        has(o[19], "[Bob] opens CHEST");
        has(o[20], "(PlayerBedEnterEvent allowed)");
        has(o[21], "(PlayerBucketFillEvent allowed)");
        has(o[22], "(EntityDamageByEntityEvent allowed)");
        has(o[24], "(EntityDamageByEntityEvent allowed)");
        has(o[25], "(PlayerArmorStandManipulateEvent allowed)");
    }

    @Test
    void worldProtectionAtTheBorder() throws Exception {
        // The mobs stand at 60 64 0, outside the claim, yet act on blocks inside it: #1 enderman,
        // #2 zombie, #3 cow.
        String[] o = home(dir, "spawn ENDERMAN 60 64 0", "spawn ZOMBIE 60 64 0", "spawn COW 60 64 0", "block 3 64 3 STONE",
                "grief #1 3 64 3", "trample #1 3 64 3", "block 4 64 4 WOODEN_DOOR", "door #2 4 64 4", "door #3 4 64 4",
                "block 51 64 0 WATER", "flow 51 64 0 50 64 0", "flow 51 64 0 52 64 0", "block 50 64 1 SAND", "flow 50 64 1 50 64 2",
                "block 51 64 1 SAND", "flow 51 64 1 50 64 1", "block 50 64 5 STONE", "piston 49 64 5 EAST",
                "piston 10 64 5 EAST", "block 12 64 5 STONE", "piston 10 64 5 EAST", "block 49 64 9 STONE",
                "piston 51 64 9 WEST retract", "explode 0 100 0", "block 50 64 12 STONE", "piston 52 64 12 WEST retract");
        has(o[4], "(EntityChangeBlockEvent cancelled)");
        has(o[5], "(EntityInteractEvent cancelled)");
        has(o[7], "(EntityBreakDoorEvent cancelled)");
        // The same door event from the cow is allowed, while the zombie's is cancelled.
        has(o[8], "(EntityBreakDoorEvent allowed)");
        has(o[10], "(BlockFromToEvent cancelled)");
        // Liquid or sand moving outside to outside or inside to inside is allowed; only a move
        // from outside into the claim is stopped.
        has(o[11], "(BlockFromToEvent allowed)");
        has(o[13], "(BlockFromToEvent allowed)");
        has(o[15], "(BlockFromToEvent cancelled)");
        // The piston at 49 is inside but would push the stone at 50 across the edge, so it is
        // stopped; at 10 the push stays inside.
        has(o[17], "(BlockPistonExtendEvent cancelled)");
        has(o[20], "(BlockPistonExtendEvent allowed)");
        // A retracting piston at 51, outside, pulling the stone at 49 from inside, is stopped.
        has(o[22], "(BlockPistonRetractEvent cancelled)");
        // A blast at y 100 above the centre is cancelled as well, so height above the claim does
        // not matter.
        has(o[23], "(EntityExplodeEvent cancelled)");
        // Nor may a piston outside pull a block out of the claim.
        has(o[25], "(BlockPistonRetractEvent cancelled)");
    }

    @Test
    void touchableOnAndOff() throws Exception {
        // Each console call flips touchable: on at o[4], off at o[7].
        String[] o = home(dir, "block 2 64 2 CHEST", "spawn ARMOR_STAND 6 64 6", "perm Bob survival.myClaims",
                "cmd Bob claim touchable", "cmd console claim touchable", "use Bob 2 64 2", "use Bob #1",
                "cmd console claim touchable", "use Bob 2 64 2", "use Bob #1");
        has(o[3], "[Bob] [Error] No Permissions");
        has(o[5], "(InventoryOpenEvent allowed)", "[Bob] opens CHEST");
        has(o[6], "(PlayerInteractAtEntityEvent allowed)");
        has(o[7], "[CONSOLE] Touchable is now Disabled!");
        has(o[8], "(InventoryOpenEvent cancelled)");
        has(o[9], "(PlayerInteractAtEntityEvent cancelled)");
    }

    @Test
    void aRemovedMemberStaysRemovedAfterARestart() throws Exception {
        home(dir, "perm Bob survival.join", "cmd Alice claim invite Bob", "cmd Bob claim join Home", "cmd Alice claim remove Bob");
        // Claims are saved in config.yml, and after the remove Home's member list there is written
        // empty.
        has(new String(Files.readAllBytes(new File(dir, "plugins/Survival/config.yml").toPath())), "members: []");
        String[] o = run(dir, "join Bob", "break Bob 1 64 1");
        has(o[1], "(BlockBreakEvent cancelled)");
    }
}
