/*
 * Holds one party's members, owner, name and optional home, and on each scheduled update drops
 * members who are no longer online; when the owner is offline it tells the members, removes the
 * party's invites from Main.invites and removes itself from Main.partys.
 */
package melbera.party;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Party {
	private ArrayList<Player> members = new ArrayList<Player>();
	private Player owner;
	private String name;
	private Location home;
	/**
	 * The owner is also the first member, so party messages reach the owner too.
	 */
	public Party(String name, Player owner){
		members.add(owner);
		this.name = name;
		this.owner = owner;
	}
	/**
	 * Matches by reference, while removeMember goes through ArrayList.remove, which compares with
	 * equals.
	 */
	public boolean hasMember(Player player){
		for(int i = 0; i < members.size(); i++){
			if(members.get(i) == player){
				return true;
			}
		}
		return false;
	}
	public Player getOwner(){
		return owner;
	}
	public String getName(){
		return name;
	}
	public void sendMessage(String msg){
		for(int i = 0; i < members.size(); i++){
			members.get(i).sendMessage(msg);
		}
	}
	public void addMember(Player player){
		members.add(player);
	}
	public void removeMember(Player player){
		members.remove(player);
	}
	public Location getHome(){
		return home;
	}
	/**
	 * Home stays null until the first call.
	 */
	public void setHome(World w, int x, int y, int z){
		home = new Location(w, x, y, z);
	}
	public void setOwner(Player owner){
		this.owner = owner;
	}
	public void update(){
		for(int i = 0; i < members.size(); i++){
			// The owner is skipped here and handled after the loop, where the owner being offline
			// ends the whole party.
			if(Bukkit.getPlayer(members.get(i).getName()) == null && members.get(i) != owner){
				Player member = members.get(i);
				removeMember(member);
				sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + member.getName() + ChatColor.GREEN + " has been kicked out of the party: Player left the server");
				// the list shifted down, so check this index again
				i--;
			}
		}
		if(Bukkit.getPlayer(owner.getName()) == null){
			sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GREEN + "Your party has been destroyed by: Party owner left the server");
			// Its invites go with it, so no one can join a party that is gone.
			for(int i = 0; i < Main.invites.size(); i++){
				if(Main.invites.get(i).party == this){
					Main.invites.remove(i);
					i--;
				}
			}
			Main.partys.remove(this);
		}
	}
}
