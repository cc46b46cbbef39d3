/*
 * Answers questions about a player by delegating to the ClaimManager kept at construction, which
 * must already exist in Main.
 */
package me.NorlaLia.Survival;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Manages the Players!
 */
public class PlayerManager {

    private Main main;
    private ClaimManager manager;

    public PlayerManager(Main main){
        this.main = main;
        manager = main.getClaimManager();
    }
    public List<Claim> getClaims(Player player){
      return manager.getByPlayer(player);
    }

    /*
     * Checks if it is the owner!
     *
     */
    public boolean isOwner(Player player){
        // Returns true as soon as any claim from getByPlayer has this player's UUID as its owner;
        // an empty list gives false.
        for(Claim claim : getClaims(player)){
            if(claim.getOwner().equals(player.getUniqueId())){
                return true;
            }
        }
        return false;
    }
}
