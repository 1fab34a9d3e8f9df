// Points a library built on the old Android support library at androidx (what Jetifier does):
// reads a classes.jar, renames the support classes it refers to after the table below, and
// writes the classes (renamed ones included) into a folder.
// Run by build/prepare.sh for the AARs named in build/support-libs.txt:
//   java -cp 'target/tools/*' build/Relocate.java <classes.jar> <output folder>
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

    static String map(String name) {
        for (String[] e : TABLE) {
            String from = e[0];
            boolean pkg = from.endsWith("/");
            if (name.equals(from) || (name.startsWith(from) && (pkg || name.charAt(from.length()) == '$'))) {
                return e[1] + name.substring(from.length());
            }
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Relocate.map(internalName);
            }
        };
        Path out = Paths.get(args[1]);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] bytes = in.readAllBytes();
                String name = e.getName();
                if (name.endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                    name = map(name.substring(0, name.length() - 6)) + ".class";
                }
                Path target = out.resolve(name);
                Files.createDirectories(target.getParent());
                Files.write(target, bytes);
            }
        }
    }
}
