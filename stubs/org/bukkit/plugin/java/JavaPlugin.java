// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the stand-in server before onEnable. */
	public final void init(PluginDescriptionFile description, File dataFolder){
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	/** Reads plugins/<name>/config.yml again, over the defaults of the bundled config.yml. */
	public void reloadConfig(){
		try{
			config = new FileConfiguration(new File(dataFolder, "config.yml"), new InputStreamReader(
					getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		try{
			getConfig().save();
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
}
