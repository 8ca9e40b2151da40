/*
 * Produces a resources apk and library R classes, or a Robolectric test config, from the AARs and
 * res that Maven has placed under target. In main mode, unpack() must run before link(), since
 * link() reads the res folder and AndroidManifest.xml of each directory it returns. link() stages
 * the app's res, runs aapt, and hands the linked apk to swapApk(). swapApk() rewrites ids inside
 * resources.arsc and every binary XML through swapTable(), swapXml() and swapValue(), and all of
 * these share swapId(). All paths hang off TARGET, an absolute path resolved from the working
 * directory.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build tool (run by Maven as {@code java tools/AndroidResources.java main|test} from the
 * project root): stands in for the Android Gradle plugin's resource steps, which this machine
 * lacks.
 *
 * <p>main: unpacks the AARs in target/aars/main (their classes into target/classes), links
 * src/main/res and the AARs' res with Debian's aapt into target/resources.apk, and writes the
 * libraries' R classes into target/generated-sources/r. The committed R.java keeps anim at type
 * 0x01, which aapt 1 reserves for attr, so aapt links with anim at 0x02 and this tool then swaps
 * types 0x01 and 0x02 throughout the apk and the generated R classes. It fails when an id of the
 * committed R.java differs from the linked one.
 *
 * <p>test: unpacks the test AARs' classes into target/test-classes and writes the
 * test_config.properties that tells Robolectric where the manifest and resources are.
 */
public class AndroidResources {

    static final String APP_PACKAGE = "com.rentevan.hanumanchalisa";
    static final Path TARGET = Paths.get("target").toAbsolutePath();
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // Any first argument other than "main" takes the test branch, and a missing argument
        // throws before either branch runs.
        if (args[0].equals("main")) {
            List<Path> aars = unpack(TARGET.resolve("aars/main"), TARGET.resolve("classes"));
            link(aars);
        } else {
            unpack(TARGET.resolve("aars/test"), TARGET.resolve("test-classes"));
            Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
            Files.createDirectories(config.getParent());
            // The paths are written absolute, so Robolectric finds the manifest and apk whatever
            // directory the tests run from.
            Files.writeString(config, "android_merged_manifest="
                    + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                    + "android_resource_apk=" + TARGET.resolve("resources.apk") + "\n"
                    + "android_custom_package=" + APP_PACKAGE + "\n");
        }
    }

    /** Extracts each AAR under target/aar/NAME and the classes of its jars into classesDir. */
    static List<Path> unpack(Path aarDir, Path classesDir) throws IOException {
        List<Path> out = new ArrayList<>();
        // A missing AAR directory yields an empty list, and link() then runs aapt on the app's res
        // alone.
        if (!Files.isDirectory(aarDir)) {
            return out;
        }
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // The AARs are sorted, so they are extracted and later passed to aapt in a fixed
            // order.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = TARGET.resolve("aar").resolve(name);
            // A null skipPrefix keeps every entry of the AAR, including its manifest and res,
            // which link() reads later.
            extract(Files.newInputStream(aar), dir, null);
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                    // All jars of all AARs land in one classes directory, and a class that appears
                    // twice keeps the copy from the jar written last.
                    extract(Files.newInputStream(jar), classesDir, "META-INF/");
                }
            }
            out.add(dir);
        }
        return out;
    }

    static void extract(InputStream in, Path dir, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // The module-info.class check only applies when a prefix is given, so whole AARs
                // keep theirs.
                if (e.isDirectory() || (skipPrefix != null && (n.startsWith(skipPrefix)
                        || n.endsWith("module-info.class")))) {
                    continue;
                }
                // normalize() collapses "." and ".." segments in the entry name before directories
                // are created.
                Path p = dir.resolve(n).normalize();
                Files.createDirectories(p.getParent());
                Files.write(p, zip.readAllBytes());
            }
        }
    }

    static void link(List<Path> aars) throws Exception {
        Path appRes = TARGET.resolve("aapt/res");
        // The staging copy is deleted first because copyTree() uses Files.copy, which fails on a
        // file that already exists.
        deleteTree(appRes);
        copyTree(Paths.get("src/main/res"), appRes);
        // aapt 1 demands attr as type 0x01: link anim at 0x02, swapped back below.
        Path pub = appRes.resolve("values/public.xml");
        // Only anim ids are moved. For example, type="anim" name="x" id="0x7f010000" becomes
        // id="0x7f020000", and the type attribute must come before id within the tag for the regex
        // to match.
        Files.writeString(pub, Pattern.compile("(?<pre>type=\"anim\"[^>]*id=\"0x7f)01")
                .matcher(Files.readString(pub)).replaceAll("${pre}02"));

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", appRes.toString()));
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res)) {
                // The AAR's values XML is rewritten in place before aapt reads it.
                fixIdItems(res);
                cmd.add("-S");
                cmd.add(res.toString());
            }
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
            // Each library package is added once, so aapt gets no duplicate in --extra-packages.
            if (m.find() && !packages.contains(m.group(1))) {
                packages.add(m.group(1));
            }
        }
        Path rawApk = TARGET.resolve("aapt/resources-linked.apk");
        Path rDir = TARGET.resolve("aapt/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m makes aapt write each R.java under its package's directories, and --extra-packages
        // makes it write one R.java per library package with the same ids.
        cmd.addAll(List.of("-F", rawApk.toString(), "-m", "-J", rDir.toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
        // The apk goes through the swap before anything can read it, so resources.apk and the R
        // classes both keep anim at 0x01.
        swapApk(rawApk, TARGET.resolve("resources.apk"));

        Path gen = TARGET.resolve("generated-sources/r");
        deleteTree(gen);
        Map<String, Long> committed = readR(Files.readString(
                Paths.get("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/R.java")), 10);
        try (Stream<Path> s = Files.walk(rDir)) {
            for (Path r : s.filter(f -> f.toString().endsWith("R.java")).collect(Collectors.toList())) {
                // The swap flips only package 0x7f ids of types 0x01 and 0x02 in the source text.
                // For example, 0x7f0105ab becomes 0x7f0205ab, and 0x7f0305ab is left unchanged.
                String swapped = Pattern.compile("0x7f0([12])([0-9a-f]{4})").matcher(Files.readString(r))
                        .replaceAll(mr -> "0x7f0" + (mr.group(1).equals("1") ? "2" : "1") + mr.group(2));
                Path rel = rDir.relativize(r);
                // The app's own R.java is only compared against the committed one and is never
                // written, so the committed file stays the one that compiles.
                if (rel.toString().equals(APP_PACKAGE.replace('.', '/') + "/R.java")) {
                    checkIds(committed, readR(swapped, 16));
                } else {
                    Files.createDirectories(gen.resolve(rel).getParent());
                    Files.writeString(gen.resolve(rel), swapped);
                }
            }
        }
    }

    /** aapt 1 does not know aapt2's {@code <id name="x"/>} in values. */
    static void fixIdItems(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(f);
                String fixed = xml.replaceAll("<id name=", "<item type=\"id\" name=");
                if (!fixed.equals(xml)) {
                    Files.writeString(f, fixed);
                }
            }
        }
    }

    /** Reads "type/name" to id from an R.java source, with ids in the given radix. */
    static Map<String, Long> readR(String source, int radix) {
        // A TreeMap sorts the keys, so the checkIds() report lists ids in type/name order.
        Map<String, Long> ids = new TreeMap<>();
        String type = null;
        Pattern cls = Pattern.compile("class (\\w+)\\s*\\{");
        Pattern field = Pattern.compile("static final int (\\w+)\\s*=\\s*(?:0x)?([0-9a-fA-F]+);");
        for (String line : source.split("\n")) {
            Matcher c = cls.matcher(line);
            Matcher f = field.matcher(line);
            // A class line sets the type for the fields that follow it, so the outer R class is
            // replaced by each nested class such as anim.
            if (c.find()) {
                type = c.group(1);
            } else if (f.find()) {
                ids.put(type + "/" + f.group(1), Long.parseLong(f.group(2), radix));
            }
        }
        return ids;
    }

    static void checkIds(Map<String, Long> committed, Map<String, Long> linked) {
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Long> e : committed.entrySet()) {
            Long got = linked.get(e.getKey());
            // Only names present in both maps are compared, so a resource that exists on one side
            // only fails nothing.
            if (got != null && !got.equals(e.getValue())) {
                wrong.add(e.getKey() + " is 0x" + Long.toHexString(got)
                        + ", R.java has 0x" + Long.toHexString(e.getValue()));
            }
        }
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("ids differ from R.java:\n" + String.join("\n", wrong));
        }
    }

    // ---- swapping resource types 0x01 and 0x02 of package 0x7f in the linked apk ----

    static void swapApk(Path in, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                ByteBuffer b = ByteBuffer.wrap(zin.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    swapTable(b);
                } else if (b.limit() > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) {
                    swapXml(b);
                }
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // ZipOutputStream requires a STORED entry's size and CRC before putNextEntry. Here
                // b.array() is the whole entry, so its length equals limit().
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(b.array());
                    o.setSize(b.limit());
                    o.setCompressedSize(b.limit());
                    o.setCrc(crc.getValue());
                }
                zout.putNextEntry(o);
                zout.write(b.array());
                zout.closeEntry();
            }
        }
    }

    static int swapId(int id) {
        int type = (id >>> 16) & 0xff;
        if ((id >>> 24) == 0x7f && (type == 1 || type == 2)) {
            // For example, 0x7f010005 becomes 0x7f020005 and back again. An id such as 0x01010000
            // keeps its value because its package is not 0x7f.
            return (id & 0xff00ffff) | ((3 - type) << 16);
        }
        return id;
    }

    static void swapAt(ByteBuffer b, int pos) {
        b.putInt(pos, swapId(b.getInt(pos)));
    }

    /** Swaps the data of a Res_value at pos when it is a reference or attribute. */
    static void swapValue(ByteBuffer b, int pos) {
        int dataType = b.get(pos + 3) & 0xff;
        // The data type byte sits at offset 3 of a Res_value and its data at offset 4. Values of
        // any other kind hold no id and stay as they are.
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            swapAt(b, pos + 4);
        }
    }

    static void swapTable(ByteBuffer b) {
        // Chunks are walked from the end of the table header, each one advanced by the size stored
        // at offset 4 of its header.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int size = b.getInt(pos + 4);
            if (b.getShort(pos) == 0x0200) {
                swapPackage(b, pos, size);
            }
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int start, int size) {
        // Type names are looked up by id - 1 in the type string pool: swap its first two strings.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 4));
        b.putInt(offsets + 4, first);

        // The package's child chunks start after its header and end at start + size.
        int pos = start + (b.getShort(start + 2) & 0xffff);
        while (pos < start + size) {
            short type = b.getShort(pos);
            int chunkSize = b.getInt(pos + 4);
            if (type == 0x0202 || type == 0x0201) {
                // Both typeSpec and type chunks carry their type id in the byte at offset 8, and
                // it is flipped here between 1 and 2.
                int id = b.get(pos + 8) & 0xff;
                if (id == 1 || id == 2) {
                    b.put(pos + 8, (byte) (3 - id));
                }
            }
            if (type == 0x0201) {
                swapEntries(b, pos);
            }
            pos += chunkSize;
        }
    }

    static void swapEntries(ByteBuffer b, int chunk) {
        int headerSize = b.getShort(chunk + 2) & 0xffff;
        // The entry count is read at offset 12 and the start of the entry data at offset 16, while
        // the offset array follows the chunk header.
        int count = b.getInt(chunk + 12);
        int entriesStart = chunk + b.getInt(chunk + 16);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(chunk + headerSize + 4 * i);
            // An offset of -1 marks a configuration without this entry.
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int entrySize = b.getShort(entry) & 0xffff;
            int flags = b.getShort(entry + 2) & 0xffff;
            // A map entry holds the parent id at offset 8 and the item count at offset 12, and its
            // items follow the entry header. Each item is a 4-byte name id followed by an 8-byte
            // Res_value, which makes 12 bytes.
            if ((flags & 0x0001) != 0) {
                swapAt(b, entry + 8);
                int maps = b.getInt(entry + 12);
                for (int m = 0; m < maps; m++) {
                    int map = entry + entrySize + 12 * m;
                    swapAt(b, map);
                    swapValue(b, map + 4);
                }
            } else {
                // A plain entry holds one Res_value right after its header.
                swapValue(b, entry + entrySize);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        // The walk starts past the 8-byte file header, which swapApk() has already matched.
        int pos = 8;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map is a bare array of 4-byte attribute ids, each one swapped.
                for (int i = pos + headerSize; i < pos + size; i += 4) {
                    swapAt(b, i);
                }
            } else if (type == 0x0102) {
                int ext = pos + headerSize;
                // The attribute start, size and count are read at offsets 8, 10 and 12 of the
                // element extension, and each attribute's Res_value sits 12 bytes into it.
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    swapValue(b, ext + attrStart + attrSize * i + 12);
                }
            } else if (type == 0x0104) {
                // The text node's Res_value follows its 4-byte data field.
                swapValue(b, pos + headerSize + 4);
            }
            pos += size;
        }
    }

    // ---- files ----

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // The reverse order puts children before their parents, so each directory is empty
                // when it is deleted.
                for (Path p : s.sorted((x, y) -> y.compareTo(x)).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                // The relative path is resolved through its string form, so `from` and `to` need
                // not share a file system.
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(p, t);
                }
            }
        }
    }
}
