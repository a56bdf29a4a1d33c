// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer(){
		return server;
	}

	public static Player getPlayer(String name){
		for(Player player : server.players){
			if(player.getName().equalsIgnoreCase(name)){
				return player;
			}
		}
		return null;
	}

	public static World getWorld(String name){
		return server.worlds.get(name);
	}
}
