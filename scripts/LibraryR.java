// Writes each Android library's R class from its AAR's R.txt names, with the ids that aapt gave the
// merged resources of the app (the app's R.txt). Part of the build: scripts/android-build.sh.
// Usage: java LibraryR.java APP_R_TXT GEN_DIR AAR_DIR...
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibraryR {
    public static void main(String[] args) throws IOException {
        // Each app R.txt line, such as "int drawable icon 0x7f080001", is split into at most four
        // fields: value type, resource type, name and value. It is keyed "drawable icon" with
        // value "int 0x7f080001". The limit of four keeps the spaces inside int[] brace lists in
        // the value. A repeated key keeps the later line.
        Map<String, String> app = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] p = line.split(" ", 4);
            // Lines with fewer than four fields are ignored.
            if (p.length == 4) app.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (int i = 2; i < args.length; i++) {
            Path dir = Path.of(args[i]);
            Path rtxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = pkg.matcher(Files.readString(manifest));
            // The first package="..." in the manifest names the library's R package. A manifest
            // without one, or naming pk.meltatec.seeker, gets no R written here.
            if (!m.find() || m.group(1).equals("pk.meltatec.seeker")) continue;
            String name = m.group(1);
            // TreeMaps sort resource types and field names, so the generated source is the same on
            // every run.
            Map<String, Map<String, String>> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                // Lines with fewer than three fields carry no resource name.
                if (p.length < 3) continue;
                String v = app.get(p[1] + " " + p[2]);
                if (v == null) continue; // symbols of older versions that the library no longer holds
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], v);
            }
            StringBuilder sb = new StringBuilder("package " + name + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                    String[] tv = f.getValue().split(" ", 2);
                    // int[] values are brace lists, so prefixing "new int[]" yields "new int[]{
                    // 0x7f010001, 0x7f010002 }". Plain int values are written as they are.
                    String value = tv[0].equals("int[]") ? "new int[]" + tv[1] : tv[1];
                    sb.append("    public static ").append(tv[0]).append(' ').append(f.getKey())
                      .append(" = ").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // The package's dots become folders, so package com.example.lib is written to
            // GEN_DIR/com/example/lib/R.java.
            Path out = Path.of(args[1], name.replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }
}
