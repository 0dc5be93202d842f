/*
 * Resets every non-final static field of the classes built from the app and stub sources, so each
 * test starts from the same values. The first reset() only records, and each later call restores.
 * record() turns the relative paths of .java and .kt files under the two source roots into class
 * names. It keeps the compiled classes in target/classes whose outer name matches one, nested
 * classes included. save() loads each such class and stores every non-final static field with its
 * value and a shallow copy of any collection or map contents. reset() then sets each field back
 * and refills those same collection and map objects from the copies.
 */
package com.quaviro.livetalk.testing;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * The app keeps its session in static fields, as a process would. Robolectric runs every test in
 * one class loader, so the first call records the static fields of the app's and the stand-ins'
 * classes, and each later call puts those values back: every test starts like a new process.
 */
public final class StaticState {
    /**
     * Each entry is {Field, value seen at recording, shallow copy of its contents or null}, in
     * recording order.
     */
    private static final List<Object[]> saved = new ArrayList<>();
    /**
     * Set only after the recording pass, so the first test's changes become visible to the second
     * reset rather than being recorded.
     */
    private static boolean recorded;

    private StaticState() {
    }

    /**
     * The first call only records, so it has to run before the test touches any state. The method
     * is synchronized because it reads and writes both shared fields.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void reset() throws IOException {
        if (!recorded) {
            record();
            recorded = true;
            return;
        }
        // The recorded object is put back first. A collection or map is then emptied and refilled
        // in place, because code may have changed its contents while keeping the same reference.
        for (Object[] entry : saved) {
            try {
                ((Field) entry[0]).set(null, entry[1]);
                if (entry[1] instanceof Collection) {
                    ((Collection<Object>) entry[1]).clear();
                    ((Collection<Object>) entry[1]).addAll((Collection<?>) entry[2]);
                } else if (entry[1] instanceof Map) {
                    ((Map<Object, Object>) entry[1]).clear();
                    ((Map<Object, Object>) entry[1]).putAll((Map<?, ?>) entry[2]);
                }
            } catch (IllegalAccessException | UnsupportedOperationException e) {
                // A refused access, or a collection or map that rejects clear or addAll, stops the
                // test here rather than letting it run on partly restored state.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Paths are relative to the working directory, so this needs the project root as the current
     * directory. A missing root makes Files.walk throw NoSuchFileException, which reset passes on
     * as an IOException.
     */
    private static void record() throws IOException {
        Set<String> sources = new HashSet<>();
        for (String root : new String[] {"src/main/java", "stubs"}) {
            Path base = Paths.get(root);
            try (Stream<Path> files = Files.walk(base)) {
                // For example, a/b/C.kt under a root becomes the key a/b/C, with the platform
                // separator kept.
                files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
                        .forEach(p -> sources.add(base.relativize(p).toString().replaceAll("\\.(java|kt)$", "")));
            }
        }
        // The regex strips an optional $-suffix and .class, so a/b/C$1.class matches the source
        // key a/b/C and is saved as the class a.b.C$1.
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            files.map(p -> classes.relativize(p).toString())
                    .filter(p -> p.endsWith(".class") && sources.contains(p.replaceAll("(\\$.*)?\\.class$", "")))
                    .forEach(p -> save(p.replace(".class", "").replace(File.separatorChar, '.')));
        }
    }

    private static void save(String name) {
        try {
            // This loads with initialization, so static initializers run here if they have not
            // yet. The values recorded are those present at the first reset.
            Class<?> cls = Class.forName(name, true, StaticState.class.getClassLoader());
            for (Field field : cls.getDeclaredFields()) {
                int mods = field.getModifiers();
                // Final statics are left out because Field.set cannot reassign them. Any mutable
                // contents they hold are not restored.
                if (Modifier.isStatic(mods) && !Modifier.isFinal(mods)) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    // The copies are shallow. Any collection is copied into an ArrayList, which
                    // addAll later accepts for sets too. Any other value is restored by reference
                    // only, so changes inside such an object stay.
                    Object copy = value instanceof Collection ? new ArrayList<>((Collection<?>) value)
                            : value instanceof Map ? new HashMap<>((Map<?, ?>) value) : null;
                    saved.add(new Object[] {field, value, copy});
                }
            }
        } catch (Throwable e) {
            // a class that cannot load here holds no state a test reaches
        }
    }
}
