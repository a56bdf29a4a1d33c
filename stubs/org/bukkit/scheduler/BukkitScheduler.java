// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs each task on the server's tick that it falls due on; a period of 0 runs it once. */
public class BukkitScheduler {
	private final List<long[]> times = new ArrayList<long[]>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay){
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		times.add(new long[]{tick + Math.max(delay, 1), period});
		tasks.add(task);
		return tasks.size();
	}

	/** Called by the stand-in server once a tick. */
	public void tick(){
		tick++;
		for(int i = 0; i < tasks.size(); i++){
			long[] time = times.get(i);
			if(time[0] == tick){
				tasks.get(i).run();
				if(time[1] > 0){
					time[0] += time[1];
				}
			}
		}
	}
}
