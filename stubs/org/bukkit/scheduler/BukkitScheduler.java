// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs each task on the server's ticks that it falls due on. */
public class BukkitScheduler {
	private final List<long[]> times = new ArrayList<long[]>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private long tick;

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
				time[0] += time[1];
			}
		}
	}
}
