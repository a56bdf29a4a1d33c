// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GRAY('7'), GOLD('6'), GREEN('a'), WHITE('f'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	public String toString(){
		return "\u00a7" + code;
	}
}
