// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfiguration): a YAML file read and written
// through SnakeYAML, with dotted paths and defaults that fill what the file leaves out.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * This class is concrete here, whereas Bukkit's FileConfiguration is abstract and
 * YamlConfiguration does the YAML work.
 */
public class FileConfiguration {

    private Map<String, Object> values = new LinkedHashMap<>();
    private Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    public static class Options {

        private boolean copyDefaults;

        /** With true, save writes the default values that the file does not hold yet. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    /**
     * A missing file is skipped silently here, whereas Bukkit's load throws FileNotFoundException.
     */
    public void load(File file) throws IOException {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values = read(in);
            }
        }
    }

    /**
     * Bukkit's setDefaults takes a Configuration, while this stub parses a YAML stream itself.
     */
    public void setDefaults(InputStream in) {
        defaults = read(in);
    }

    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        if (options.copyDefaults) {
            merge(out, defaults);
        }
        merge(out, values);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            new Yaml(dumper).dump(out, writer);
        }
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        // A null value stays here as a null entry and is saved, whereas Bukkit's set removes the
        // path.
        section.put(keys[keys.length - 1], value);
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0D;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Every item, maps and nulls included, becomes a string here, whereas Bukkit keeps
                // only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        return map == null ? new LinkedHashMap<String, Object>() : map;
    }

    private static Object find(Map<String, Object> section, String path) {
        Object value = section;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    /** Copies source into target, section by section, so that target shares no section with source. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (entry.getValue() instanceof Map) {
                Object child = target.get(entry.getKey());
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    target.put(entry.getKey(), child);
                }
                merge((Map<String, Object>) child, (Map<String, Object>) entry.getValue());
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
