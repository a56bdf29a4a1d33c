// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.command;

public class Command {
	private final String label;

	public Command(String label){
		this.label = label;
	}

	public String getLabel(){
		return label;
	}
}
