/*
 * Stand-in for the Bukkit API (stubs/, see README.md): a configuration read from and saved as
 * YAML through SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private YamlConfiguration(Map<String, Object> root) {
		super(root == null ? new LinkedHashMap<>() : root);
	}

	/** A missing file loads as an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration(null);
		}
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// A read error throws here, whereas Bukkit logs it and returns an empty configuration.
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		return new YamlConfiguration(new Yaml().load(reader));
	}

	/** Creates the parent folders as needed. */
	@Override
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(root, writer);
		}
	}
}
