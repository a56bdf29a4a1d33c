// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit;

public class World {
	private final String name;

	public World(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
