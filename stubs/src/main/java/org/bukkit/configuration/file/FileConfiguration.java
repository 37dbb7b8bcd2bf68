/*
 * Stand-in for the Bukkit API (stubs/, see README.md): nested sections, where a dotted path such
 * as "<uuid>.ban_reason" is the key ban_reason inside the section <uuid>.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> root;
	private FileConfiguration defaults;

	protected FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	public abstract void save(File file) throws IOException;

	/** Paths that this configuration lacks are read from the defaults. */
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** true copies the keys of the defaults that this configuration lacks into it. */
		public Options copyDefaults(boolean copy) {
			if (copy && defaults != null) {
				defaults.root.forEach(root::putIfAbsent);
			}
			return this;
		}
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// A null value is stored as null here, whereas Bukkit removes the entry.
		section.put(keys[keys.length - 1], value);
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** def where the path holds nothing. */
	public String getString(String path, String def) {
		String value = getString(path);
		return value == null ? def : value;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
