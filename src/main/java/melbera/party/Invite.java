package melbera.party;

import org.bukkit.entity.Player;

public class Invite {
	
	/**
	 * Number of update calls left before the invite removes itself.
	 */
	public int counter = 60;
	public Party party;
	public Player player;
	
	public Invite(Party party, Player player){
		this.party = party;
		this.player = player;
	}
	
	// Counts down and drops the invite once it runs out
	public void update(){
		counter--;
		if(counter <= 0){
			Main.invites.remove(this);
		}
	}
}
