/*
 * Serves as the plugin's entry point: it reads settings from the configuration into static fields,
 * holds the shared static lists of parties and invites, and routes each /party subcommand to a
 * static method of Commands. Once enabled, a repeating task calls update on every invite and then
 * every party once a second, and Party.update may remove its own party and that party's invites
 * from these lists. Whether a subcommand is checked against a permission node first depends on the
 * usePermissions flag, which loadConfigs sets before the task is scheduled.
 */
package melbera.party;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {
	
	/**
	 * Assigned in onEnable before loadConfigs runs, which matters because loadConfigs logs through
	 * it.
	 */
	public static Logger logger;
	public static PluginDescriptionFile file;
	//Commands
	public static boolean usePermissions, canMsg, canHome;
	/**
	 * Party.update removes entries from this list and from invites while the repeating task is
	 * walking them.
	 */
	public static ArrayList<Party> partys = new ArrayList<Party>();
	public static ArrayList<Invite> invites = new ArrayList<Invite>();
	//Disabled worlds
	public static List<String> disabledWorlds = new ArrayList<String>();
	/**
	 * Order matters here: defaults are copied and saved before loadConfigs reads any value, and
	 * the flags are loaded before the update task starts.
	 */
	public void onEnable() {
		file = this.getDescription();
		logger = Logger.getLogger("Minecraft");
		logger.info("[party] " + file.getName() + " has been enabled");
		// Copies keys missing from the loaded configuration over from the default config bundled
		// with the plugin, and saveConfig then writes them to the config file so every key exists
		// on disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		loadConfigs();
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		// Runs on the main server thread every 20 ticks, which is about one second at 20 ticks per
		// second.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				// Each list is walked from its end, so an update that removes its own entry
				// skips none of the others.
				for(int i = invites.size() - 1; i >= 0; i--){
					invites.get(i).update();
				}
				for(int i = partys.size() - 1; i >= 0; i--){
					partys.get(i).update();
				}
			}
		}, 20L, 20L);
	}

	/**
	 * Reads the description and logger again before logging, so it does not rely on onEnable
	 * having set them.
	 */
	public void onDisable() {
		file = this.getDescription();
		logger = Logger.getLogger("Minecraft");
		logger.info("[party] " + file.getName() + " has been disabled");
	}
	
	/**
	 * By Bukkit's configuration getters, a missing boolean key reads as false and a missing world
	 * list as an empty list; each disabled world name is logged on its own line.
	 */
	public void loadConfigs(){
		usePermissions = getConfig().getBoolean("UsePermNodes");
		canMsg = getConfig().getBoolean("EnableMsg");
		canHome = getConfig().getBoolean("EnablePartyHome");
		// Replaces the list object rather than refilling it.
		disabledWorlds = getConfig().getStringList("WorldsDisabledIn.Worlds");
		for(int i = 0; i < disabledWorlds.size(); i++){
			logger.info(disabledWorlds.get(i));
		}
	}
	
	/**
	 * Changes only the in-memory configuration; neither the file nor the static flags change until
	 * saveConfig or loadConfigs is called.
	 */
	public void editConfigs(String path, Object value){
		getConfig().set(path, value);
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text, even for unknown
	 * subcommands; all replies come from the two routing methods below.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(usePermissions){
			onCommandPermissions(sender, cmd, label, args);
		}else{
			onCommandNotpermissions(sender, cmd, label, args);
		}
		return true;
	}
	
	/**
	 * Used when UsePermNodes is true. Only players get past the first check, so a console sender
	 * gets no reply at all. Each subcommand needs its own party node, and with no arguments or
	 * with help the help text is shown only to holders of party.help.
	 */
	public void onCommandPermissions(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getLabel().equalsIgnoreCase("party")){
			if(!(sender instanceof Player)) return;
			// The length check comes first so args[0] is never read from an empty array; with no
			// arguments control falls through to the help branch.
			if(args.length != 0 && !args[0].equalsIgnoreCase("help")){
				if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission("party.reload")){
						Commands.reload(sender, cmd, label, args, this);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "OWNER" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("create")){
					if(sender.hasPermission("party.create")){
						Commands.create(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "-" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("destroy")){
					if(sender.hasPermission("party.destroy")){
						Commands.destroy(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "-" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("invite")){
					if(sender.hasPermission("party.invite")){
						Commands.invite(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "-" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("join")){
					if(sender.hasPermission("party.join")){
						Commands.join(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "-" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("leave")){
					if(sender.hasPermission("party.leave")){
						Commands.leave(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "-" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("owner")){
					if(sender.hasPermission("party.owner")){
						Commands.owner(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "-" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("kick")){
					if(sender.hasPermission("party.kick")){
						Commands.kick(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "-" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("msg")){
					if(sender.hasPermission("party.msg")){
						Commands.message(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "OWNER" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("home")){
					if(sender.hasPermission("party.home")){
						Commands.home(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "OWNER" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else if(args[0].equalsIgnoreCase("sethome")){
					if(sender.hasPermission("party.sethome")){
						Commands.sethome(sender, cmd, label, args);
					}else{
						sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "OWNER" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
					}
				}else{
					// Unlike the unchecked path, this one has no delete alias, so /party delete
					// lands here.
					sender.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "Unknown command!");
				}
			}else{
				if(sender.hasPermission("party.help")){
					Commands.help(sender, cmd, label, args);
				}else{
					sender.sendMessage(ChatColor.BLUE + "Permissions> " + ChatColor.GRAY + "This requires permissions rank " + ChatColor.BLUE + "[" + ChatColor.GRAY + "OWNER" + ChatColor.BLUE + "]" + ChatColor.GRAY +".");
				}
				
			}
		}
	}
	
	/**
	 * Used when UsePermNodes is false: every subcommand runs with no permission check and for any
	 * sender, console included.
	 */
	public void onCommandNotpermissions(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getLabel().equalsIgnoreCase("party")){
			if(args.length != 0 && !args[0].equalsIgnoreCase("help")){
				if(args[0].equalsIgnoreCase("reload")){
					Commands.reload(sender, cmd, label, args, this);
				}else if(args[0].equalsIgnoreCase("create")){
					Commands.create(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("destroy") || args[0].equalsIgnoreCase("delete")){
					Commands.destroy(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("invite")){
					Commands.invite(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("join")){
					Commands.join(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("leave")){
					Commands.leave(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("owner")){
					Commands.owner(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("kick")){
					Commands.kick(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("msg")){
					Commands.message(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("home")){
					Commands.home(sender, cmd, label, args);
				}else if(args[0].equalsIgnoreCase("sethome")){
					Commands.sethome(sender, cmd, label, args);
				}else{
					sender.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "Unknown command!");
				}
			}else{
				// Reached with no arguments or with help as the first argument.
				Commands.help(sender, cmd, label, args);
			}
		}
	}
	
	
}
