/*
 * Builds the plugin's chat messages, colours and GUI labels, mostly from the main config,
 * translating '&' colour codes through SUtil.color, and then serves the finished strings through
 * getters. Most chat messages are made by putting one of three prefixes (general, usage or error)
 * in front of the configured text, so those prefixes are resolved first and reused. Everything is
 * read once in the constructor, so later config changes only show up in a new Messages instance.
 */
package me.NorlaLia.Survival.Util;

import me.NorlaLia.Survival.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class Messages {

    private String tpMsg;
    private String mustBeInClaim;
    private String mustBeTheClaimOwner;
    private String setSpawnLocation;
    private String disband;
    private String load;
    private String youCantAddMorePlayers;
    private String prefix;
    private String usage;
    private String errorPrefix;
    private String claimExists;
    private String noPlayerFound;
    private String noPermissions;
    private String firstColor;
    private String secondColor;
    private String removeMsg;
    private String notInvited;
    private String inviteMsg;
    private String youCantInviteYourSelf;
    private String youCantRemoveYourSelf;
    private String claimIsFull;
    private String isAlreadyInvited;
    private String claimNotFound;
    private String alreadyInClaim;
    private String joinMsg;
    private String youDontHaveClaim;
    private String noOverLap;
    private String youCantCreateMoreClaims;
    private String isAlreadyMemberInYourClaim;
    private String notMemberInYourClaim;

    /**
     * Display names for the claim GUI's items and the owner and member labels; none of these carry
     * a chat prefix.
     */
    private String tp;
    private String flag;
    private String setspawn;
    private String members;
    private String disbandItem;
    private String ownerPrefix;
    private String memberPrefix;

    public Messages(Main main)
    {
        // Every configured value below comes from this one object; FileConfiguration.getString
        // returns null for a key found neither in the file nor in its defaults.
        FileConfiguration c = main.getMainConfig().getConfig();

        this.firstColor = SUtil.color(c.getString("firstColor"));
        this.secondColor = SUtil.color(c.getString("secondColor"));
        // The three prefixes are set before the messages because the messages concatenate them,
        // and each gets a trailing space so the text after it is separated. If they were built
        // later, they would still be null here and every message would start with the word null.
        this.prefix = SUtil.color(c.getString("MainPrefix")) + " ";
        this.usage = SUtil.color(c.getString("UsagePrefix")) + " ";
        this.errorPrefix = SUtil.color(c.getString("ErrorPrefix")) + " ";
        // The prefix is already coloured but the configured text is not, so the joined string goes
        // through color again, and the existing § codes pass through unchanged. Example:
        // MainPrefix "&aClaims" and teleportMsg "&7Done" give "§aClaims §7Done". A missing key is
        // concatenated as the text "null" after the prefix.
        this.tpMsg = SUtil.color(this.prefix + c.getString("teleportMsg"));
        this.mustBeInClaim = SUtil.color(this.prefix + c.getString("MustBeInClaimMsg"));
        this.mustBeTheClaimOwner = SUtil.color(this.prefix + c.getString("MustBeTheClaimOwner"));
        this.setSpawnLocation = SUtil.color(this.prefix + c.getString("setSpawnLocation"));
        this.disband = SUtil.color(this.prefix + c.getString("disbandMsg"));
        this.load = SUtil.color(this.prefix + c.getString("loadingMsg"));
        this.youCantAddMorePlayers = SUtil.color(this.prefix + c.getString("youCantInviteMorePlayersToTheClaim"));

        // These usage lines are fixed in code rather than read from the config; only the usage
        // prefix in front of them can be configured.
        this.removeMsg = SUtil.color(this.usage + " /Claim Remove <Player>");
        this.inviteMsg = SUtil.color(this.usage + " /Claim Invite <Player>");
        this.joinMsg = SUtil.color(this.usage + " /Claim Join ClaimName");
        // Error messages take the error prefix in place of the general one.
        this.claimExists = SUtil.color(this.errorPrefix + c.getString("claimExists"));
        this.noPermissions = SUtil.color(this.errorPrefix + c.getString("noPermissions"));
        this.noPlayerFound = SUtil.color(this.errorPrefix + c.getString("noPlayerFound"));
        this.youCantInviteYourSelf = SUtil.color(this.errorPrefix + c.getString("youCantInviteYourSelf"));
        this.youCantRemoveYourSelf = SUtil.color(this.errorPrefix + c.getString("youCantRemoveYourSelf"));
        this.claimIsFull = SUtil.color(this.errorPrefix + c.getString("claimIsFull"));
        this.claimNotFound = SUtil.color(this.errorPrefix + c.getString("claimNotFound"));
        // This message, isAlreadyMemberInYourClaim and notMemberInYourClaim get no prefix, so the
        // configured text is all they show. Because nothing is concatenated, a missing key reaches
        // SUtil.color as null instead of as the text "null".
        this.isAlreadyInvited = SUtil.color(c.getString("isAlreadyInvited"));
        this.alreadyInClaim = SUtil.color(this.errorPrefix + c.getString("youAlreadyInClaim"));
        this.youDontHaveClaim = SUtil.color(this.errorPrefix + c.getString("youDontHaveClaim"));
        this.notInvited = SUtil.color(this.errorPrefix + c.getString("notInvited"));
        this.isAlreadyMemberInYourClaim = SUtil.color(c.getString("isAlreadyMemberInYourClaim"));
        this.noOverLap = SUtil.color(this.errorPrefix + c.getString("noOverLap"));
        this.youCantCreateMoreClaims = SUtil.color(this.errorPrefix + c.getString("youCantCreateMoreClaims"));
        this.notMemberInYourClaim = SUtil.color(c.getString("notMemberInYourClaim"));

        // Dotted paths reach nested sections under claimGui in the config; these item names are
        // only colour-translated.
        this.tp = SUtil.color(c.getString("claimGui.teleportItem.name"));
        this.setspawn = SUtil.color(c.getString("claimGui.setSpawnItem.name"));
        this.members = SUtil.color(c.getString("claimGui.membersItem.name"));
        this.flag = SUtil.color(c.getString("claimGui.flagsItem.name"));
        this.disbandItem = SUtil.color(c.getString("claimGui.disbandItem.name"));

        // The owner and member labels come from separate keys, so each role's label can be set on
        // its own.
        this.ownerPrefix = SUtil.color(c.getString("claimGui.owner.prefix"));
        this.memberPrefix = SUtil.color(c.getString("claimGui.member.prefix"));
    }

    /**
     * Getters return the strings built in the constructor; each call returns the same stored value
     * without looking at the config again.
     */
    public String getOwnerPrefix()
    {
        return this.ownerPrefix;
    }

    public String getMemberPrefix()
    {
        return this.memberPrefix;
    }

    public String getMembers()
    {
        return this.members;
    }

    public String getSetspawn()
    {
        return this.setspawn;
    }

    public String getFlag()
    {
        return this.flag;
    }

    public String getDisbandItem()
    {
        return this.disbandItem;
    }

    public String getTp()
    {
        return this.tp;
    }

    public String getNotMemberInYourClaim()
    {
        return this.notMemberInYourClaim;
    }

    public String getIsAlreadyMemberInYourClaim()
    {
        return this.isAlreadyMemberInYourClaim;
    }

    public String getNoOverLap()
    {
        return this.noOverLap;
    }

    public String getAlreadyInClaim()
    {
        return this.alreadyInClaim;
    }

    public String getYouCantCreateMoreClaims()
    {
        return this.youCantCreateMoreClaims;
    }

    public String getClaimIsFull()
    {
        return this.claimIsFull;
    }

    public String getIsAlreadyInvited()
    {
        return this.isAlreadyInvited;
    }

    public String getNotInvited()
    {
        return this.notInvited;
    }

    public String getYouDontHaveClaim()
    {
        return this.youDontHaveClaim;
    }

    public String getYouCantInviteYourSelf()
    {
        return this.youCantInviteYourSelf;
    }

    public String getYouCantRemoveYourSelf()
    {
        return this.youCantRemoveYourSelf;
    }

    public String getClaimNotFound()
    {
        return this.claimNotFound;
    }

    public String getJoinMsg()
    {
        return this.joinMsg;
    }

    public String getRemoveMsg()
    {
        return this.removeMsg;
    }

    public String getInviteMsg()
    {
        return this.inviteMsg;
    }

    /**
     * firstColor and secondColor are translated, but they get no prefix and no trailing space.
     */
    public String getSecondColor(){
        return this.secondColor;
    }

    public String getFirstColor(){
        return this.firstColor;
    }

    public String getNoPermissions(){
        return this.noPermissions;
    }

    public String getNoPlayerFound(){ return this.noPlayerFound; }

    public String getClaimExists(){ return this.claimExists; }

    /**
     * The prefix getters return the text with its trailing space, so callers can append a message
     * directly.
     */
    public String getErrorPrefix(){ return this.errorPrefix; }

    public String getPrefix(){ return this.prefix; }

    public String getUsagePrefix() { return this.usage; }

    /**
     * Built from the config key youCantInviteMorePlayersToTheClaim, whose name differs from this
     * getter and its field.
     */
    public String getYouCantAddMorePlayers() { return this.youCantAddMorePlayers; }

    public String getDisband() { return this.disband; }

    public String getLoad() { return this.load; }

    public String getSetSpawnLocation() { return this.setSpawnLocation; }

    public String getMustBeInClaim() { return this.mustBeInClaim; }

    public String getTpMsg() { return this.tpMsg; }

    public String getMustBeTheClaimOwner() { return this.mustBeTheClaimOwner; }
}
