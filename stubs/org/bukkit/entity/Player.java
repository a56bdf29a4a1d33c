// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private Location location;

	public Player(String name, Location location, PrintStream out){
		super(name, out);
		this.location = location;
	}

	/** A player who left the server receives nothing. */
	public void sendMessage(String message){
		if(Bukkit.getPlayer(getName()) == this){
			super.sendMessage(message);
		}
	}

	public Location getLocation(){
		return location;
	}

	public World getWorld(){
		return location.getWorld();
	}

	public boolean teleport(Location location){
		this.location = location;
		out.println(getName() + " stands at " + location.getBlockX() + " " + location.getBlockY() + " "
				+ location.getBlockZ() + " in " + location.getWorld().getName());
		return true;
	}
}
