// Stand-in for Minecraft 1.20.1's Language: the en_us.json files under assets/*/lang on the classpath, so
// that Explorer's Kit runs without the game.
package net.minecraft.locale;

import net.minecraft.network.chat.Component;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    private static Map<String, String> table;

    private Language() {
    }

    public static Language m_128107_() {
        return INSTANCE;
    }

    /**
     * The table is filled once, on first use, and never reloaded, unlike the game, which rebuilds
     * it on a resource reload.
     */
    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                    for (String namespace : namespaces(root)) {
                        URL file = new URL(root.toString() + "/" + namespace + "/lang/en_us.json");
                        try (InputStream input = file.openStream()) {
                            JsonObject json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
                            json.entrySet().forEach(entry -> table.put(entry.getKey(), entry.getValue().getAsString()));
                        } catch (java.io.IOException missing) {
                            // this namespace has no English texts
                        }
                    }
                }
            } catch (Exception exception) {
                throw new IllegalStateException("Could not read the language files", exception);
            }
        }
        return table;
    }

    private static List<String> namespaces(URL root) throws Exception {
        List<String> names = new ArrayList<>();
        if ("jar".equals(root.getProtocol())) {
            ((JarURLConnection) root.openConnection()).getJarFile().stream()
                    .map(entry -> entry.getName().split("/"))
                    .filter(parts -> parts.length > 1 && parts[0].equals("assets") && !names.contains(parts[1]))
                    .forEach(parts -> names.add(parts[1]));
        } else {
            try (DirectoryStream<Path> children = Files.newDirectoryStream(Path.of(root.toURI()))) {
                children.forEach(child -> names.add(child.getFileName().toString()));
            }
        }
        return names;
    }

    public static String translate(String key, Object[] args) {
        String pattern = table().getOrDefault(key, key);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        try {
            // String.format fills the pattern here, so any Java format works and a mismatched one
            // returns the pattern unfilled; the game itself handles only %s and positional %s.
            return String.format(pattern, resolved);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    public boolean m_6722_(String key) {
        return table().containsKey(key);
    }
}
