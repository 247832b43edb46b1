// Stand-in for Minecraft's MutableText (intermediary class_5250): literal or translatable content plus formatting.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String literal;
    private final String key;
    private final List<class_124> styles = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_27692(class_124 formatting) {
        styles.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        Collections.addAll(styles, formattings);
        return this;
    }

    public class_5250 append(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public List<class_124> getStyles() {
        return styles;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate(key));
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    /**
     * Looks keys up only in en_us.json files found under assets on the class path, with no
     * argument formatting; the game uses the selected language from resource packs.
     */
    public static synchronized String translate(String key) {
        if (language == null) {
            language = new HashMap<>();
            try {
                ClassLoader cl = class_5250.class.getClassLoader();
                Set<String> namespaces = new TreeSet<>();
                for (URL url : Collections.list(cl.getResources("assets"))) {
                    if (url.getProtocol().equals("file")) {
                        for (File f : new File(url.toURI()).listFiles()) namespaces.add(f.getName());
                    } else if (url.getProtocol().equals("jar")) {
                        JarURLConnection c = (JarURLConnection) url.openConnection();
                        c.setUseCaches(false);
                        try (JarFile jar = c.getJarFile()) {
                            jar.stream().map(e -> e.getName().split("/"))
                                    .filter(p -> p.length > 1 && p[0].equals("assets")).forEach(p -> namespaces.add(p[1]));
                        }
                    }
                }
                for (String ns : namespaces) {
                    for (URL lang : Collections.list(cl.getResources("assets/" + ns + "/lang/en_us.json"))) {
                        try (InputStreamReader r = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                                // The first value found for a key wins, namespaces taken in sorted
                                // order; in the game a later resource pack overrides an earlier
                                // one.
                                language.putIfAbsent(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return language.getOrDefault(key, key);
    }
}
