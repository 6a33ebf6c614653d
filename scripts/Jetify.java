// Points the classes of libraries built on the old support library (ACRA 4) at the AndroidX classes
// that replaced them, so that they run beside AndroidX. Part of the build: scripts/android-build.sh.
// Usage: java -cp ASM_JARS Jetify.java CLASSES_DIR
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Jetify {
    /**
     * Keys match as prefixes of internal (slash-separated) class names. A key ending in "/" moves
     * a whole package. A key without it matches one class and, by prefix, its nested classes:
     * "android/support/v4/app/NotificationCompat$Builder" becomes
     * "androidx/core/app/NotificationCompat$Builder". Map.of has no fixed iteration order, and no
     * key here is a prefix of another, so at most one key can match a name.
     */
    private static final Map<String, String> PREFIXES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
            "android/support/v4/app/NotificationCompat", "androidx/core/app/NotificationCompat",
            "android/support/v4/app/JobIntentService", "androidx/core/app/JobIntentService",
            "android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat",
            "android/support/v4/hardware/display/", "androidx/core/hardware/display/");

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    // The first matching key wins. Its prefix is swapped and the rest of the name
                    // is kept after the replacement.
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                // Names that match no key pass through unchanged.
                return name;
            }
        };
        // Class names sit in the constant pool as UTF-8 text, so a class that refers to nothing
        // under android/support/ never holds these bytes. Such a class is skipped without being
        // parsed or rewritten.
        byte[] marker = "android/support/".getBytes(StandardCharsets.US_ASCII);
        List<Path> classes;
        // Files.walk is lazy and holds directory handles. The stream is closed by
        // try-with-resources, and every path is collected before any file is rewritten.
        try (Stream<Path> s = Files.walk(Path.of(args[0]))) {
            classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : classes) {
            byte[] bytes = Files.readAllBytes(p);
            if (indexOf(bytes, marker) < 0) continue;
            // With flags 0, frames and maximums are copied as read rather than recomputed. That is
            // enough because remapping only changes names.
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
            // The class file is overwritten in place with the remapped bytes.
            Files.write(p, writer.toByteArray());
        }
    }

    /**
     * Plain search that returns the first index where pattern starts, or -1. When pattern is
     * longer than data, the loop never runs.
     */
    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
