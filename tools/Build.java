import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build steps that Maven has no plugin for, run by exec-maven-plugin as a single-file program:
 * <pre>
 * sources BASEDIR            copy src/main/java into target/src, leaving out excluded-sources.txt
 * aars BASEDIR               unzip the AARs listed by dependency:build-classpath into the class dirs
 * provided BASEDIR           after compiling, take the provided AARs' classes out of target/classes
 * res BASEDIR ANDROID_ALL    compile the resources with aapt and write R and Robolectric's config
 * </pre>
 */
public class Build {
    static Path base, target;

    public static void main(String[] a) throws Exception {
        base = Paths.get(a[1]).toAbsolutePath();
        target = base.resolve("target");
        switch (a[0]) {
            case "sources" -> sources();
            case "aars" -> aars();
            case "provided" -> provided();
            case "res" -> res(Paths.get(a[2]));
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    // ---- sources ----------------------------------------------------------------------------

    /** Source files that stand twice with a generated or merged class: pieces (X.2.java), R$x and R. */
    static boolean standsTwice(String name) {
        return name.startsWith("R$") || name.equals("R.java") || name.chars().filter(c -> c == '.').count() > 1;
    }

    static void sources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("src");
        Set<String> excluded = new HashSet<>();
        for (String l : Files.readAllLines(base.resolve("excluded-sources.txt"))) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
        }
        deleteTree(out);
        // Classes of files that have left the build must not linger: the class folder is made
        // anew, and the aars step puts the libraries' classes back.
        deleteTree(target.resolve("classes"));
        int[] n = {0};
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = base.relativize(p).toString();
                if (excluded.contains(rel) || standsTwice(p.getFileName().toString())) continue;
                Path d = out.resolve(src.relativize(p));
                Files.createDirectories(d.getParent());
                Files.copy(p, d);
                n[0]++;
            }
        }
        System.out.println("[build] sources in the build: " + n[0] + ", excluded: " + excluded.size());
    }

    // ---- aars -------------------------------------------------------------------------------

    static void aars() throws IOException {
        Path aarRes = target.resolve("aar-res");
        deleteTree(aarRes);
        List<String> order = new ArrayList<>(), packages = new ArrayList<>();
        Set<String> mainAars = new HashSet<>(readClasspath("aars-main.txt"));
        // Provided AARs are compiled against like the main ones, and taken out after compiling.
        Set<String> provided = new HashSet<>(readClasspath("aars-provided.txt"));
        mainAars.addAll(provided);
        List<String> providedClasses = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<String> all = new ArrayList<>(readClasspath("aars-main.txt"));
        all.addAll(readClasspath("aars-test.txt"));
        for (String aar : all) {
            if (!aar.endsWith(".aar") || !seen.add(aar)) continue;
            boolean main = mainAars.contains(aar);
            Path classes = target.resolve(main ? "classes" : "test-classes");
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            try (ZipFile z = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        List<String> names = unjar(z.getInputStream(e), classes);
                        if (provided.contains(aar)) providedClasses.addAll(names);
                    } else if (main && n.startsWith("res/") && !e.isDirectory()) {
                        Path d = aarRes.resolve(name).resolve(n);
                        Files.createDirectories(d.getParent());
                        try (InputStream in = z.getInputStream(e)) {
                            Files.copy(in, d);
                        }
                    } else if (main && n.equals("AndroidManifest.xml")) {
                        String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) packages.add(pm.group(1));
                    }
                }
            }
            if (main && Files.isDirectory(aarRes.resolve(name).resolve("res"))) order.add(name);
        }
        Files.write(aarRes.resolve("order.txt"), order);
        Files.write(aarRes.resolve("packages.txt"), packages);
        Files.write(aarRes.resolve("provided-classes.txt"), providedClasses);
        System.out.println("[build] AARs unpacked: " + seen.size() + ", with res: " + order.size());
    }

    static List<String> readClasspath(String file) throws IOException {
        Path p = target.resolve(file);
        if (!Files.exists(p)) return List.of();
        String s = Files.readString(p).trim();
        return s.isEmpty() ? List.of() : Arrays.asList(s.split(File.pathSeparator));
    }

    /** Provided AARs are not on the run-time class path (on this host Agora's native part can't load). */
    static void provided() throws IOException {
        for (String n : Files.readAllLines(target.resolve("aar-res/provided-classes.txt"))) {
            Files.deleteIfExists(target.resolve("classes").resolve(n));
        }
    }

    static List<String> unjar(InputStream jar, Path out) throws IOException {
        List<String> names = new ArrayList<>();
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class")) continue;
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            Path d = out.resolve(n);
            Files.createDirectories(d.getParent());
            Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
            names.add(n);
        }
        return names;
    }

    // ---- res --------------------------------------------------------------------------------

    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    static void res(Path androidAll) throws Exception {
        Path work = target.resolve("res-work"), gen = target.resolve("generated-sources/r");
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> resDirs = new ArrayList<>();
        // The app's own res first (it wins), then the stand-ins' res, then each library's.
        Path appRes = work.resolve("app");
        copyTree(base.resolve("src/main/res"), appRes.resolve("res"));
        resDirs.add(appRes.resolve("res").toString());
        if (Files.isDirectory(base.resolve("stubs/res"))) {
            copyTree(base.resolve("stubs/res"), work.resolve("stubs/res"));
            resDirs.add(work.resolve("stubs/res").toString());
        }
        List<String> packages = new ArrayList<>(Files.readAllLines(target.resolve("aar-res/packages.txt")));
        // The app's own modules read the app's R under their packages.
        packages.addAll(List.of("com.torreria", "com.zenmelin.wolf.common", "com.zenmelin.oao.live", "com.zenmelin.share",
                "com.zenmelin.app.chat", "com.plugin.animatable.render", "com.peldanex.player"));
        Path stubPackages = base.resolve("stubs/r-packages.txt");
        if (Files.exists(stubPackages)) {
            for (String l : Files.readAllLines(stubPackages)) if (!l.isBlank()) packages.add(l.trim());
        }
        for (String name : Files.readAllLines(target.resolve("aar-res/order.txt"))) {
            Path d = work.resolve("lib").resolve(name).resolve("res");
            copyTree(target.resolve("aar-res").resolve(name).resolve("res"), d);
            resDirs.add(d.toString());
        }
        for (String d : resDirs) rewriteRes(Paths.get(d));
        writePublic(resDirs, appRes.resolve("res/values/public.xml"));
        Path ext = frameworkExtension(androidAll, work.resolve("framework-ext"));

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", ext.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        for (String d : resDirs) cmd.addAll(List.of("-S", d));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        packages.remove("com.zenmelin.oao");
        cmd.addAll(List.of("--extra-packages", String.join(":", new LinkedHashSet<>(packages))));
        run(cmd);

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.zenmelin.oao\n");
        System.out.println("[build] resources compiled; R for " + (packages.size() + 1) + " packages");
    }

    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

    /** Rewrites the aapt2-only forms that aapt v1 rejects, in place. */
    static void rewriteRes(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> used = new TreeSet<>(), declared = new HashSet<>();
        Pattern idDecl = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"");
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>",
                    "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            s = s.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey(), e.getValue());
            if (!s.equals(o)) Files.writeString(f, s);
            Matcher m = ID_REF.matcher(s);
            while (m.find()) used.add(m.group(1));
            if (f.getParent().getFileName().toString().startsWith("values")) {
                Matcher d = idDecl.matcher(s);
                while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
            }
        }
        used.removeAll(declared);
        if (used.isEmpty()) return;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : used) b.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/zz_ids_declared.xml"), b.append("</resources>\n"));
    }

    /** The resource types and names that the merged res defines, keyed "type/name". */
    static Set<String> definedResources(List<String> resDirs) throws IOException {
        Set<String> out = new HashSet<>();
        Pattern val = Pattern.compile("<(\\w[\\w-]*)\\s([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
        for (String dir : resDirs) {
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String folder = f.getParent().getFileName().toString(), type = folder.split("-")[0];
                    String file = f.getFileName().toString();
                    if (!type.equals("values")) {
                        out.add(type + "/" + file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
                    }
                    if (!file.endsWith(".xml")) continue;
                    String text = Files.readString(f);
                    if (type.equals("values")) {
                        Matcher m = val.matcher(text);
                        while (m.find()) {
                            String tag = m.group(1), name = m.group(3), rest = m.group(2) + m.group(4);
                            if (tag.equals("item")) {
                                Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(rest);
                                if (t.find()) tag = t.group(1);
                                else continue;
                            }
                            if (tag.equals("string-array") || tag.equals("integer-array")) tag = "array";
                            // aapt v1 makes an id of each enum and flag name.
                            if (tag.equals("enum") || tag.equals("flag")) tag = "id";
                            if (tag.equals("declare-styleable") || tag.equals("eat-comment") || tag.equals("public")
                                    || name.startsWith("android:")) continue;
                            out.add(tag + "/" + name);
                        }
                    }
                    Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(text);
                    while (m.find()) out.add("id/" + m.group(1));
                }
            }
        }
        return out;
    }

    /** Pins every resource whose id the first commit's R$ classes give, and one slot per type. */
    static void writePublic(List<String> resDirs, Path publicXml) throws IOException {
        Map<String, Integer> given = new HashMap<>();
        Pattern field = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        for (String dir : List.of("src/main/java/com/zenmelin/oao", "src/main/java/com/torreria")) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(base.resolve(dir), "R$*.java")) {
                for (Path f : ds) {
                    String type = f.getFileName().toString().split("[$.]")[1];
                    Matcher m = field.matcher(Files.readString(f));
                    while (m.find()) {
                        String v = m.group(2);
                        given.put(type + "/" + m.group(1), v.startsWith("0x") ? Integer.parseUnsignedInt(v.substring(2), 16) : Integer.parseInt(v));
                    }
                }
            }
        }
        // com.zenmelin.oao.live's R gives more drawables in the same id space.
        for (String part : Files.readString(base.resolve("src/main/java/com/zenmelin/oao/live/R.java")).split("static final class ")) {
            Matcher m = field.matcher(part);
            while (m.find()) given.putIfAbsent(part.split("\\s", 2)[0] + "/" + m.group(1), Integer.parseInt(m.group(2)));
        }
        Set<String> defined = definedResources(resDirs);
        Map<String, String> byFieldName = new HashMap<>();
        for (String d : defined) byFieldName.put(d.replace('.', '_'), d);
        Map<String, Integer> typeSlot = new TreeMap<>();
        Set<Integer> usedSlots = new HashSet<>();
        // aapt v1 needs attr as its first type: the slots below attr's stay empty, and a type that
        // R$ gives there (com.torreria's anim and animator) gets a free slot after it.
        int attrSlot = given.entrySet().stream().filter(e -> e.getKey().startsWith("attr/"))
                .mapToInt(e -> (e.getValue() >> 16) & 0xff).findFirst().orElse(1);
        given.entrySet().removeIf(e -> ((e.getValue() >> 16) & 0xff) < attrSlot);
        for (int i = 0; i < attrSlot; i++) usedSlots.add(i);
        for (Map.Entry<String, Integer> e : given.entrySet()) {
            int slot = (e.getValue() >> 16) & 0xff;
            typeSlot.put(e.getKey().split("/")[0], slot);
            usedSlots.add(slot);
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Set<String> pinnedTypes = new HashSet<>();
        Set<Integer> usedIds = new HashSet<>();
        for (Map.Entry<String, Integer> e : new TreeMap<>(given).entrySet()) {
            String res = byFieldName.get(e.getKey());
            if (res == null || !usedIds.add(e.getValue())) continue;
            String[] tn = res.split("/", 2);
            b.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], e.getValue()));
            pinnedTypes.add(tn[0]);
        }
        // Types the R$ classes do not give get the free slots, each pinned by its first name.
        Map<String, String> firstOfType = new TreeMap<>();
        for (String d : new TreeSet<>(defined)) firstOfType.putIfAbsent(d.split("/")[0], d.split("/", 2)[1]);
        int next = attrSlot;
        for (Map.Entry<String, String> e : firstOfType.entrySet()) {
            String type = e.getKey();
            if (pinnedTypes.contains(type)) continue;
            int slot = typeSlot.containsKey(type) ? typeSlot.get(type) : -1;
            if (slot < 0) {
                while (usedSlots.contains(next)) next++;
                slot = next;
                usedSlots.add(slot);
            }
            int id = 0x7f000000 | (slot << 16) | 0xfff0;
            b.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, e.getValue(), id));
        }
        Files.createDirectories(publicXml.getParent());
        Files.writeString(publicXml, b.append("</resources>\n"));
    }

    /**
     * aapt's only framework is API 29; the libraries' res name API 30-35 framework resources. This
     * builds a second "android" package holding those, at their real ids, from android-all's R.
     */
    static Path frameworkExtension(Path androidAll, Path dir) throws Exception {
        Set<String> have = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
            }
        }
        p.waitFor();
        Map<String, String> form = Map.of("attr", "<attr name=\"%s\"/>", "color", "<color name=\"%s\">#ff000000</color>",
                "dimen", "<dimen name=\"%s\">0dp</dimen>", "string", "<string name=\"%s\"></string>",
                "integer", "<integer name=\"%s\">0</integer>", "bool", "<bool name=\"%s\">false</bool>",
                "id", "<item type=\"id\" name=\"%s\"/>", "drawable", "<drawable name=\"%s\">#00000000</drawable>");
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "string", "integer", "bool", "id", "drawable")) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                // Staged resources sit in a type slot of their own; the common slot is kept.
                Map<Integer, Long> slots = Arrays.stream(c.getFields()).filter(f -> f.getType() == int.class)
                        .collect(Collectors.groupingBy(f -> { try { return f.getInt(null) >> 16; } catch (Exception e) { return 0; } }, Collectors.counting()));
                int slot = Collections.max(slots.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : c.getFields()) {
                    if (f.getType() != int.class || have.contains(type + "/" + f.getName()) || f.getInt(null) >> 16 != slot) continue;
                    values.append(String.format(form.get(type), f.getName())).append('\n');
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, f.getName(), f.getInt(null)));
                }
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("framework-ext.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    // ---- helpers ----------------------------------------------------------------------------

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + cmd.get(0) + " " + cmd.get(1));
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path d = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(d);
                else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
        }
    }
}
