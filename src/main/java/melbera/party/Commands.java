/*
 * Handles the party subcommands, with one static method for each subcommand, all working on shared
 * static state in Main: the partys list, the invites list, the disabledWorlds names and the canMsg
 * and canHome flags. Every handler except reload casts the sender to Player, then walks a chain of
 * nested checks and sends a matching chat reply for each failed check. The lookups are linear
 * scans, and getParty is called again at each use instead of being cached. An invite enters
 * Main.invites in invite and leaves it in join, in destroy or through Invite.update once its
 * counter reaches zero.
 */
package melbera.party;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands {
	
	/**
	 * Returns the first party in Main.partys whose hasMember accepts the player, or null when none
	 * does; create and join rely on that null to mean the player is free to start or join a party.
	 */
	public static Party getParty(Player player){
		for(int i = 0; i < Main.partys.size(); i++){
			if(Main.partys.get(i).hasMember(player)){
				return Main.partys.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Compares each owner by reference and is true if the player owns any party in the list, not
	 * only the one getParty returns for them.
	 */
	public static boolean isOwner(Player player){
		for(int i = 0; i < Main.partys.size(); i++){
			if(Main.partys.get(i).getOwner() == player){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Case-insensitive, so an existing party called "Red" blocks creating "red" or "RED".
	 */
	public static boolean nameInUse(String name){
		for(int i = 0; i < Main.partys.size(); i++){
			if(Main.partys.get(i).getName().equalsIgnoreCase(name)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches by player reference and returns the earliest invite added for that player, so with
	 * several pending invites, join uses the oldest one still in the list.
	 */
	private static Invite getInvite(Player player){
		for(int i = 0; i < Main.invites.size(); i++){
			if(Main.invites.get(i).player == player){
				return Main.invites.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Each configured name is resolved with Bukkit.getWorld; a name with no loaded world yields
	 * null, which never equals the player's world, so that entry never blocks anything.
	 */
	private static boolean worldDisabled(World world){
		for(int i = 0; i < Main.disabledWorlds.size(); i++){
			if(world == Bukkit.getWorld(Main.disabledWorlds.get(i))){
				return true;
			}
		}
		return false;
	}
	
	public static void help(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;
		player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"Listing Party Commands:");
		player.sendMessage(ChatColor.WHITE+"/party create <name>: "+ChatColor.YELLOW+"Creates an party.");
		player.sendMessage(ChatColor.WHITE+"/party destroy: "+ChatColor.YELLOW+"Deletes an party.");
		player.sendMessage(ChatColor.WHITE+"/party invite <player>: "+ChatColor.YELLOW+"Invites an player to your party.");
		player.sendMessage(ChatColor.WHITE+"/party join: "+ChatColor.YELLOW+"Accepts an invite.");
		player.sendMessage(ChatColor.WHITE+"/party leave: "+ChatColor.YELLOW+"Leaves an party.");
		player.sendMessage(ChatColor.WHITE+"/party kick <player>: "+ChatColor.YELLOW+"Kicks an player from the party.");
		player.sendMessage(ChatColor.WHITE+"/party msg <message>: "+ChatColor.YELLOW+"Sends an message to the party members.");
	}
	
	/**
	 * reloadConfig refreshes the plugin's in-memory config.yml before loadConfigs runs, so the two
	 * calls must stay in this order.
	 */
	public static void reload(CommandSender sender,Command cmd,String label,String[] args,Main plugin) {
		plugin.reloadConfig();
		plugin.loadConfigs();
		sender.sendMessage(ChatColor.GOLD+"[party] "+ChatColor.GREEN + "config.yml has been reloaded");
	}

	public static void create(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;

		// The name must be exactly one word: any argument count other than two, including extra
		// words, gets the same reply.
		if(args.length == 2){
			if(getParty(player) == null){
				if(!nameInUse(args[1])){
					Main.partys.add(new Party(args[1], player));
					player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You created an party");
				}else{
					player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"Name already in use!");
				}
			}else{
				player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are already in an party!");
			}
		}else{
			player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"Not enough arguments!");
		}
	}

	/**
	 * Only the owner of a party can delete it; members are told to leave instead.
	 */
	public static void destroy(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;
		if(getParty(player) != null){
			if(isOwner(player)){
				player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You deleted an party!");
				getParty(player).sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"Party has been deleted!");
				// Removes every invite that points at this party; i-- steps back after each
				// removal so the entry that shifted into slot i is checked too. Example: invites
				// [A, A, B] with both A matching leaves [B] after three checks.
				for(int i = 0; i < Main.invites.size(); i++){
					if(Main.invites.get(i).party == getParty(player)){
						Main.invites.remove(i);
						i--;
					}
				}
				// The party must be removed last, because getParty(player) returns null afterwards
				// and the invite comparisons above would then match nothing.
				Main.partys.remove(getParty(player));
			}else{
				player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are not the party owner!");
			}
		}else{
			player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are not in an party!");
		}
	}

	public static void invite(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;
		if(args.length == 2){
			if(getParty(player) != null){
				if(isOwner(player)){
					// Bukkit.getPlayer finds only online players, so offline names fall through to
					// the not-online reply.
					if(Bukkit.getPlayer(args[1]) != null){
						// No check is made for an existing invite or membership of the target, so
						// inviting the same player twice adds a second entry.
						Main.invites.add(new Invite(getParty(player), Bukkit.getPlayer(args[1])));
						getParty(player).sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+sender.getName()+" invited "+ChatColor.GRAY+args[1]);
						Bukkit.getPlayer(args[1]).sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+sender.getName()+" invited you to his party!");
						Bukkit.getPlayer(args[1]).sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+sender.getName()+" do '/party join' to join the party!");
					}else{
						sender.sendMessage(ChatColor.BLUE+"Online Player Search> "+ChatColor.GRAY+args[1]+" is not online!");
					}
				}else{
					sender.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are not the owner of this party!");
				}
			}else{
				sender.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are not in an party!");
			}
		}else{
			sender.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"Not enough arguments!");
		}
	}

	public static void join(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;
		// Both checks happen before any change, so a player already in a party keeps any invites
		// they hold.
		if(getParty(player) == null){
			if(getInvite(player) != null){
				// getInvite is resolved again on each line; the invite stays in the list until the
				// final removal, so every call returns the same entry.
				player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You joined the " + 
				getInvite(player).party.getName()+" party!");
				// The join broadcast is sent before addMember, and the joining player gets their
				// own message just above.
				getInvite(player).party.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+player.getName()+" joined the party!");
				getInvite(player).party.addMember(player);
				// Removing the accepted invite stops it from being used again and from being
				// counted down by Invite.update.
				Main.invites.remove(getInvite(player));
			}else{
				player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You don't have an party invite!");
			}
		}else{
			player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are already in an party!");
		}
	}

	public static void leave(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;
		if(getParty(player) != null) {
            // An owner cannot leave; they must delete the party or hand it to a member with the
            // owner subcommand first.
            if (!isOwner(player)) {
                player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You left the " 
                + getParty(player).getName() + " party!");
                getParty(player).sendMessage(ChatColor.BLUE + "Party> "+ChatColor.GRAY + player.getName() + 
                " left the party!");
                getParty(player).removeMember(player);
            } else {
                player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You are the party owner!");
            }
        }else {
            player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You are not in an party!");
        }
	}

	public static void message(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;
		if(Main.canMsg){
			if(args.length >= 2){
				if(getParty(player) != null){
					String message = "";
					// Rebuilds the text from index 1 on, adding a space after each word, so args
					// ["msg","hi","all"] give "hi all " with a trailing space.
					for(int i = 1; i < args.length; i++){
						message = message + args[i] + " ";
					}
					getParty(player).sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+player.getName()+": " + message);
				}else{
					player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are not in an party!");
				}
			}else{
				player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"Not enough arguments!");
			}
		}else{
			player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"DISABLED!");
		}
	}

	public static void owner(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player)sender;
		if(args.length == 2){
			if(getParty(player) != null){
				if(isOwner(player)){
					if(Bukkit.getPlayer(args[1]) != null){
						// Parties are compared by reference, so the target must be a member of
						// this very party and not of another party with a similar name.
						if(getParty(Bukkit.getPlayer(args[1])) == getParty(player)){
							// After the switch, isOwner returns false for the old owner, so they
							// can leave or be kicked like any other member.
							getParty(player).setOwner(Bukkit.getPlayer(args[1]));
							getParty(player).sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+args[1]+" is now the party owner!");
							Bukkit.getPlayer(args[1]).sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are now the party owner!");
						}else{
							player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+args[1]+" is not in your party!");
						}
					}else{
						player.sendMessage(ChatColor.BLUE+"Online Player Search> "+ChatColor.GRAY+args[1]+" is not online!");
					}
				}else{
					player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are not the owner of the party!");
				}
			}else{
				player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"You are not in an party!");
			}
		}else{
			player.sendMessage(ChatColor.BLUE+"Party> "+ChatColor.GRAY+"Not enough arguments!");
		}
	}

	public static void kick(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player) sender;
		if(args.length == 2) {
            if(getParty(player) != null) {
                if(isOwner(player)) {
                    if (Bukkit.getPlayer(args[1]) != null) {
                    	if (getParty(Bukkit.getPlayer(args[1])) == getParty(player)) {
                    		// Checked after the membership test, so an owner who names themself
                    		// gets this reply instead of being removed.
                    		if(Bukkit.getPlayer(args[1]) != player){
	                    		// The target is removed before the broadcast and is then messaged
	                    		// directly, so the kick notice reaches them either way.
	                    		getParty(player).removeMember(Bukkit.getPlayer(args[1]));
	                            getParty(player).sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + 
	                            args[1] + " has been kicked out of the party!");
	                            Bukkit.getPlayer(args[1]).sendMessage(ChatColor.BLUE + 
	                            "Party> " + ChatColor.GRAY + "You have been kicked out of the party!");
                    		}else{
                        		player.sendMessage(ChatColor.BLUE  + "Party> " + ChatColor.GRAY + "You can't kick yourself!");
                        	}
                        }else{
                            player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + args[1] + " is not in your party!");
                        }
                    } else {
                        player.sendMessage(ChatColor.BLUE + "Online Player Search> " + ChatColor.GRAY + args[1] + " is not online!");
                    }
                }else{
                    player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You are not the owner of the party!");
                }
            }else{
                player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You are not in an party!");
            }
        }else{
            player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "Not enough arguments!");
        }
	}

	public static void home(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player) sender;
		if (Main.canHome) {
            if (getParty(player) != null) {
            	// A party has no home until sethome stores one, so getHome returning null is the
            	// normal state for a new party.
            	if (getParty(player).getHome() != null) {
            		player.teleport(getParty(player).getHome());
                    player.sendMessage(ChatColor.GOLD + "[party] " + ChatColor.GREEN + "Teleported you to the party home");
                } else {
                    player.sendMessage(ChatColor.GOLD + "[party] " + ChatColor.RED + "Your party doesn't have a home set");
                }
            } else {
                player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You are not in an party!");
            }
        } else {
            player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "DISABLED!");
        }
	}

	public static void sethome(CommandSender sender,Command cmd,String label,String[] args) {
		Player player = (Player) sender;
		if (Main.canHome) {
            if (getParty(player) != null) {
                if (isOwner(player)) {
                	// Only the owner's current world is checked against the disabled list; a home
                	// stored earlier is not rechecked by home.
                	if(!worldDisabled(player.getWorld())){
                        // Stores whole block coordinates, which floor the exact position, so x =
                        // -0.5 is saved as -1 and x = 3.9 as 3.
                        getParty(player).setHome(
                        		player.getLocation().getWorld(), 
                        		player.getLocation().getBlockX(), 
                        		player.getLocation().getBlockY(), 
                        		player.getLocation().getBlockZ());
                        getParty(player).sendMessage(ChatColor.GOLD + "[party] " + ChatColor.GREEN + "Party home has been set at " + ChatColor.GRAY + 
                        player.getLocation().getBlockX() + " " + player.getLocation().getBlockY() + 
                        " " + player.getLocation().getBlockZ() + ChatColor.GREEN + " in world " + ChatColor.GRAY + player.getLocation().getWorld().getName());
                	}else{
                		player.sendMessage(ChatColor.GOLD + "[party] " + ChatColor.RED + "Your party home can't be set in this world");
                	}
                } else {
                    player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You are not the owner of the party!");
                }
            } else {
                player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "You are not in an party!");
            }
        } else {
            player.sendMessage(ChatColor.BLUE + "Party> " + ChatColor.GRAY + "DISABLED!");
        }
	}
}
