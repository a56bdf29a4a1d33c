// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.plugin;

import java.util.Map;

/** The plugin's plugin.yml, as the server read it. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml){
		this.yaml = yaml;
	}

	public String getName(){
		return String.valueOf(yaml.get("name"));
	}
}
