// Renames the classes a jar refers to, as maven-shade-plugin's relocation does. Run by
// build/prepare.sh:
//  - for the AARs named in build/support-libs.txt, built on the old Android support library: their
//    classes are pointed at androidx after the table below (what Jetifier does) and written into
//    a folder (their META-INF is left out):
//      java -cp 'target/tools/*' build/Relocate.java <classes.jar> <output folder>
//  - with FROM=TO prefixes given first, a jar is renamed after them instead and written as a jar
//    (META-INF kept, service files included):
//      java -cp 'target/tools/*' build/Relocate.java org/x/=x/ <in.jar> <out.jar>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Relocate {
    // support-library name (a class, or a package ending in '/') -> its androidx name
    static final String[][] TABLE = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/BetterViewPager", "androidx/viewpager/widget/BetterViewPager"},
        {"android/support/v7/recyclerview/extensions/", "androidx/recyclerview/widget/"},
        {"android/support/v7/util/", "androidx/recyclerview/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    static String[][] table = TABLE;

    static String map(String name) {
        for (String[] e : table) {
            String from = e[0];
            boolean pkg = from.endsWith("/");
            if (name.equals(from) || (name.startsWith(from) && (pkg || name.charAt(from.length()) == '$'))) {
                return e[1] + name.substring(from.length());
            }
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        List<String[]> prefixes = new ArrayList<>();
        int i = 0;
        for (; args[i].contains("="); i++) {
            prefixes.add(args[i].split("=", 2));
        }
        boolean toJar = !prefixes.isEmpty();
        if (toJar) {
            table = prefixes.toArray(new String[0][]);
        }
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Relocate.map(internalName);
            }
        };
        Path out = Paths.get(args[i + 1]);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[i]));
             ZipOutputStream jar = toJar ? new ZipOutputStream(Files.newOutputStream(out)) : null) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || (!toJar && name.startsWith("META-INF/"))
                        || name.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                byte[] bytes = in.readAllBytes();
                if (name.endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                    name = map(name.substring(0, name.length() - 6)) + ".class";
                } else if (name.startsWith("META-INF/services/")) {
                    String service = name.substring("META-INF/services/".length());
                    name = "META-INF/services/" + map(service.replace('.', '/')).replace('/', '.');
                }
                if (toJar) {
                    jar.putNextEntry(new ZipEntry(name));
                    jar.write(bytes);
                    jar.closeEntry();
                } else {
                    Path target = out.resolve(name);
                    Files.createDirectories(target.getParent());
                    Files.write(target, bytes);
                }
            }
        }
    }
}
