// Stand-in of the Bukkit API (stubs/), written from this plugin's calls only; not the real Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A plugin's config.yml: the values read from its file over the defaults of the bundled config.yml.
 * Paths are dotted, such as "WorldsDisabledIn.Worlds".
 */
public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	/** Called by JavaPlugin: reads the file, where there is one, over the bundled defaults. */
	public FileConfiguration(File file, Reader defaults) throws IOException{
		this.file = file;
		this.defaults = read(defaults);
		values = file.exists() ? read(new FileReader(file, StandardCharsets.UTF_8)) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> read(Reader reader) throws IOException{
		try(reader){
			Map<String, Object> map = new Yaml().load(reader);
			return map != null ? map : new LinkedHashMap<String, Object>();
		}
	}

	/** Called by JavaPlugin.saveConfig; with copyDefaults(true), the missing defaults are written too. */
	public void save() throws IOException{
		if(copyDefaults){
			addMissing(values, defaults);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8)){
			new Yaml(options).dump(values, writer);
		}
	}

	/** Stands in for the options object: copyDefaults is set on the configuration itself. */
	public FileConfiguration options(){
		return this;
	}

	public FileConfiguration copyDefaults(boolean value){
		copyDefaults = value;
		return this;
	}

	public boolean getBoolean(String path){
		Object value = get(path);
		return value instanceof Boolean && (Boolean)value;
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if(value instanceof List){
			for(Object item : (List<?>)value){
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> map = values;
		for(int i = 0; i < keys.length - 1; i++){
			if(!(map.get(keys[i]) instanceof Map)){
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = section(map.get(keys[i]));
		}
		map.put(keys[keys.length - 1], value);
	}

	private Object get(String path){
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object map, String path){
		for(String key : path.split("\\.")){
			if(!(map instanceof Map)){
				return null;
			}
			map = ((Map<?, ?>)map).get(key);
		}
		return map;
	}

	/** Adds each default that the values lack, keeping the values already there. */
	private static void addMissing(Map<String, Object> values, Map<String, Object> defaults){
		for(Map.Entry<String, Object> entry : defaults.entrySet()){
			Object value = values.get(entry.getKey());
			if(value == null){
				values.put(entry.getKey(), entry.getValue());
			}else if(value instanceof Map && entry.getValue() instanceof Map){
				addMissing(section(value), section(entry.getValue()));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Object map){
		return (Map<String, Object>)map;
	}
}
