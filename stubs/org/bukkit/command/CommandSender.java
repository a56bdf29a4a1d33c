// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Prints each message it receives with its name and without colour codes. The node "*" grants every
 * node, as the console holds.
 */
public class CommandSender {
	private final String name;
	protected final PrintStream out;
	public final Set<String> permissions = new HashSet<String>();

	public CommandSender(String name, PrintStream out){
		this.name = name;
		this.out = out;
	}

	public String getName(){
		return name;
	}

	public void sendMessage(String message){
		out.println(name + ": " + message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String node){
		return permissions.contains(node) || permissions.contains("*");
	}
}
