/*
 * Reads and writes a categorized key/value config file. It keeps two maps in file order keyed
 * "category.name": one for values and one for one-letter type tags. The constructor loads at once.
 * Typed getters return the stored value or record their fallback, which marks the config dirty so
 * save writes missing keys back. save writes only when dirty, opening a new category block
 * whenever the category changes. Read and write failures surface as IllegalStateException.
 */
package com.pellavo.combatutils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigFile {
    private final File file;
    /**
     * Order is when a key was first read or first requested, and it decides output order on save.
     */
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, String> types = new LinkedHashMap<>();
    /**
     * Cleared by reload and a complete save. Set when a getter inserts a fallback or set changes a
     * value.
     */
    private boolean dirty;

    public ConfigFile(File file) {
        this.file = file;
        reload();
    }

    // Reads "category {" blocks with "T:key=value" entries and "S:key <" ... ">" lists.
    public void reload() {
        values.clear();
        types.clear();
        dirty = false;
        // A missing file leaves both maps empty, so each getter inserts its fallback and marks
        // dirty.
        if (!file.isFile()) return;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                // Entries before any header fall under "general". key is non-null only while
                // inside a list.
                String cat = "general", key = null;
                StringBuilder list = new StringBuilder();
                for (String ln; (ln = in.readLine()) != null; ) {
                    ln = ln.trim();
                    if (ln.isEmpty() || ln.startsWith("#")) continue;
                    // Inside a list every line up to a lone ">" is an item, joined with newlines.
                    // For example, item lines a and "b" give "a\nb".
                    if (key != null) {
                        if (ln.equals(">")) {
                            values.put(key, list.toString());
                            key = null;
                        } else {
                            if (list.length() > 0) list.append('\n');
                            list.append(unq(ln));
                        }
                        continue;
                    }
                    // A line ending in "{" is a header unless its second character is ':', e.g.
                    // "combat {" sets cat to combat. Closing "}" lines match no branch and are
                    // ignored.
                    if (ln.endsWith("{") && (ln.length() < 2 || ln.charAt(1) != ':')) {
                        cat = unq(ln.substring(0, ln.length() - 1).trim());
                        continue;
                    }
                    if (ln.length() >= 3 && ln.charAt(1) == ':') {
                        int eq = ln.indexOf('=');
                        // eq > 2 requires at least one character of name after the type prefix.
                        // For example, "I:timeout=15" under combat stores combat.timeout = "15"
                        // with tag I.
                        if (eq > 2) {
                            String k = cat + '.' + unq(ln.substring(2, eq).trim());
                            values.put(k, unq(ln.substring(eq + 1).trim()));
                            types.put(k, ln.substring(0, 1));
                        } else if (ln.endsWith("<")) {
                            key = cat + '.' + unq(ln.substring(2, ln.length() - 1).trim());
                            types.put(key, "L");
                            list.setLength(0);
                        }
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /**
     * Removes one pair of surrounding double quotes; a lone quote character stays as is.
     */
    private static String unq(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    public String string(String key, String fallback) {
        return value(key, fallback, "S");
    }

    public boolean bool(String key, boolean fallback) {
        String raw = value(key, Boolean.toString(fallback), "B");
        // Any text other than true or false, in any case, yields the fallback, and the stored text
        // is not rewritten.
        return "true".equalsIgnoreCase(raw) ? true : "false".equalsIgnoreCase(raw) ? false : fallback;
    }

    public int integer(String key, int fallback, int min, int max) {
        try {
            // The parsed number is clamped to [min, max], e.g. 500 with max 300 returns 300.
            // Unparsable text returns the fallback unclamped.
            return Math.max(min, Math.min(max, Integer.parseInt(value(key, Integer.toString(fallback), "I"))));
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    public String[] list(String key) {
        String raw = value(key, "", "L");
        // An empty stored string means no items, not one empty item.
        return raw.isEmpty() ? new String[0] : raw.split("\n");
    }

    // Missing keys are stored with their fallback so the next save writes them out.
    private String value(String key, String fallback, String type) {
        // Only absent keys are filled. An existing value is returned even if its tag differs from
        // the requested type.
        if (!values.containsKey(key)) {
            values.put(key, fallback);
            types.put(key, type);
            dirty = true;
        }
        return values.get(key);
    }

    public void set(String key, int number) {
        String raw = Integer.toString(number);
        if (!raw.equals(values.get(key))) dirty = true;
        values.put(key, raw);
        types.put(key, "I");
    }

    public void save() {
        if (!dirty) return;
        try {
            File parent = file.getParentFile();
            // Missing parent directories are created first; failing to create them is reported
            // like a write error.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                String cat = null;
                for (Map.Entry<String, String> e : values.entrySet()) {
                    // Each key needs a '.', and it is split at the first one: "combat.timeout"
                    // gives category combat and name timeout.
                    String k = e.getKey(), c = k.substring(0, k.indexOf('.')), n = k.substring(k.indexOf('.') + 1);
                    if (!c.equals(cat)) {
                        if (cat != null) out.write("}\n\n");
                        out.write(c + " {\n");
                        cat = c;
                    }
                    // Lists are written under the S: prefix, which reload accepts for any typed
                    // "<" line, with one indented item per line and values unquoted.
                    if ("L".equals(types.get(k))) {
                        out.write("    S:" + n + " <\n");
                        if (!e.getValue().isEmpty())
                            for (String entry : e.getValue().split("\n")) out.write("        " + entry + "\n");
                        out.write("    >\n");
                    } else out.write("    " + types.get(k) + ":" + n + "=" + e.getValue() + "\n");
                }
                // Closes the last block; an empty map produces an empty file.
                if (cat != null) out.write("}\n");
            } finally {
                out.close();
            }
            // Reached only after a full write, so a failed save leaves the config dirty.
            dirty = false;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + file, e);
        }
    }
}
