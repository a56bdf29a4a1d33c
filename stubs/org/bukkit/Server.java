// Stand-in of the Bukkit server (stubs/), written from this plugin's calls only; not the real server.
// main is the console that the README starts: one line a step, see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** The server's log; held here so that its handler stays while the server runs. */
	static final Logger log = Logger.getLogger("Minecraft");
	final Map<String, World> worlds = new LinkedHashMap<String, World>();
	final List<Player> players = new ArrayList<Player>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, Object> commands;
	public final JavaPlugin plugin;

	/** Loads the plugin of plugin.yml with its data folder under dir/plugins/ and enables it. */
	public Server(File dir, PrintStream out) throws ReflectiveOperationException{
		this.out = out;
		Bukkit.server = this;
		// Only these three worlds exist in this stub; a real server loads its worlds from disk.
		for(String name : new String[]{"world", "world_nether", "world_the_end"}){
			worlds.put(name, new World(name));
		}
		for(Handler handler : log.getHandlers()){
			log.removeHandler(handler);
		}
		log.setUseParentHandlers(false);
		log.addHandler(new Handler(){
			public void publish(LogRecord record){
				out.println("[" + record.getLevel() + "] " + record.getMessage()
						+ (record.getThrown() != null ? ": " + record.getThrown() : ""));
			}
			public void flush(){
			}
			public void close(){
			}
		});
		console = new CommandSender("CONSOLE", out);
		console.permissions.add("*");
		Map<String, Object> yaml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		commands = section(yaml.get("commands"));
		PluginDescriptionFile description = new PluginDescriptionFile(yaml);
		plugin = (JavaPlugin)Class.forName((String)yaml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(dir, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Object map){
		return map != null ? (Map<String, Object>)map : new LinkedHashMap<String, Object>();
	}

	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	/** Runs one console line; false once the line is stop. */
	public boolean run(String line){
		String[] words = line.trim().split("\\s+");
		Player player = Bukkit.getPlayer(words[0]);
		if(words[0].equals("stop")){
			stop();
			return false;
		}else if(words[0].startsWith("/")){
			command(console, line.trim());
		}else if(words[0].equals("join") && (words.length == 2 || words.length == 3)){
			World world = Bukkit.getWorld(words.length == 3 ? words[2] : "world");
			if(Bukkit.getPlayer(words[1]) != null || world == null){
				out.println("Cannot join " + words[1] + (world == null ? ": no world " + words[2] : ": already online"));
			}else{
				players.add(new Player(words[1], new Location(world, 0, 64, 0), out));
				out.println(words[1] + " joined in " + world.getName());
			}
		}else if(words[0].equals("quit") && words.length == 2 && Bukkit.getPlayer(words[1]) != null){
			players.remove(Bukkit.getPlayer(words[1]));
			out.println(words[1] + " left the server");
		}else if(words[0].equals("tp") && words.length == 6 && Bukkit.getPlayer(words[1]) != null
				&& Bukkit.getWorld(words[2]) != null){
			Bukkit.getPlayer(words[1]).teleport(new Location(Bukkit.getWorld(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5])));
		}else if(words[0].equals("perm") && words.length == 3 && Bukkit.getPlayer(words[1]) != null){
			Bukkit.getPlayer(words[1]).permissions.add(words[2]);
			out.println(words[1] + " holds " + words[2]);
		}else if(words[0].equals("tick") && words.length <= 2){
			// Time passes only when a tick line is typed, 20 ticks by default, which is one second
			// at a real server's rate. A real server ticks on its own.
			int ticks = words.length == 2 ? Integer.parseInt(words[1]) : 20;
			for(int i = 0; i < ticks; i++){
				scheduler.tick();
			}
		}else if(player != null && words.length > 1 && words[1].startsWith("/")){
			command(player, line.trim().substring(words[0].length()).trim());
		}else{
			out.println("Unknown line; see README.md: join, quit, tp, perm, tick, <player> /<command>, /<command>, stop");
		}
		return true;
	}

	/** Hands a typed command to the plugin when plugin.yml declares it, as a server does. */
	private void command(CommandSender sender, String typed){
		String[] words = typed.substring(1).split("\\s+");
		String label = words[0].toLowerCase();
		if(!commands.containsKey(label)){
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try{
			plugin.onCommand(sender, new Command(label), words[0], Arrays.copyOfRange(words, 1, words.length));
		}catch(RuntimeException e){
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			log.log(Level.SEVERE, "Unhandled exception executing '" + typed + "' in " + plugin.getDescription().getName(), e);
		}
	}

	/**
	 * Stopping only calls the plugin's onDisable. Players, worlds and the scheduler stay as they
	 * were, unlike a real server shutdown.
	 */
	public void stop(){
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null){
			if(!line.isBlank() && !server.run(line)){
				return;
			}
		}
		server.stop();
	}
}
