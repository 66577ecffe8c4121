/*
 * Rewrites old support-library class names to their androidx names inside the class files of jar
 * archives. main passes each path to jetify, which copies every zip entry into a new archive held
 * in memory and sends each .class entry through rewrite. rewrite walks the constant pool and
 * passes every Utf8 entry through map, which applies RULES in table order. Support names still
 * present afterwards are gathered into a sorted set and printed for each jar, and the file is
 * replaced only when some class's bytes changed.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * A minimal "jetifier" for pre-androidx jars (what Gradle's android.enableJetifier does):
 * rewrites android.support class names to their androidx names in every class file's
 * constant pool (CONSTANT_Utf8 entries: class names, descriptors, signatures and string
 * constants such as a processor's "android.support.v4.app.Fragment").
 * Nothing else in a class file points into the constant pool by byte offset, so entries
 * may change length.
 *
 * usage: java build/Jetify.java <jar>...   (each jar is rewritten in place when something changed;
 *        class names under android/support that stay unmapped are listed)
 */
public class Jetify {
    // old name (slash form) -> new name; add entries when a library needs more
    static final String[][] MAP = {
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/annotation/NonNull", "androidx/annotation/NonNull"},
        {"android/support/annotation/Nullable", "androidx/annotation/Nullable"},
        {"android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
        {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
        {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
        {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
        {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
        {"android/support/annotation/CheckResult", "androidx/annotation/CheckResult"},
        {"android/support/annotation/ColorInt", "androidx/annotation/ColorInt"},
        {"android/support/annotation/ColorRes", "androidx/annotation/ColorRes"},
        {"android/support/annotation/DimenRes", "androidx/annotation/DimenRes"},
        {"android/support/annotation/DrawableRes", "androidx/annotation/DrawableRes"},
        {"android/support/annotation/FloatRange", "androidx/annotation/FloatRange"},
        {"android/support/annotation/IdRes", "androidx/annotation/IdRes"},
        {"android/support/annotation/RestrictTo", "androidx/annotation/RestrictTo"},
        {"android/support/annotation/VisibleForTesting", "androidx/annotation/VisibleForTesting"},
        {"android/support/annotation/StringRes", "androidx/annotation/StringRes"},
        {"android/support/annotation/LayoutRes", "androidx/annotation/LayoutRes"},
        {"android/support/annotation/IntRange", "androidx/annotation/IntRange"},
        {"android/support/annotation/Keep", "androidx/annotation/Keep"},
        {"android/support/annotation/MainThread", "androidx/annotation/MainThread"},
        {"android/support/annotation/UiThread", "androidx/annotation/UiThread"},
        {"android/support/annotation/WorkerThread", "androidx/annotation/WorkerThread"},
        {"android/support/annotation/CallSuper", "androidx/annotation/CallSuper"},
        {"android/support/annotation/AnyThread", "androidx/annotation/AnyThread"},
    };
    /**
     * Two rules per MAP row: a slash form for internal names and descriptors, and a dot form for
     * names held in string constants; each element is {Pattern, replacement String}.
     */
    static final List<Object[]> RULES = new ArrayList<>();
    static {
        for (String[] m : MAP) {
            for (String sep : new String[] {"/", "."}) {
                // With the Fragment row, the slash rule turns "Landroid/support/v4/app/Fragment;"
                // into "Landroidx/fragment/app/Fragment;" because ';' is outside the lookahead
                // class. "FragmentActivity" is left for its own row. '$' is also outside the
                // class, so a nested class such as Fragment$X keeps its suffix and moves with its
                // outer class.
                String from = m[0].replace("/", sep), to = m[1].replace("/", sep);
                // whole name only: not a prefix of a longer class name (Fragment vs FragmentActivity)
                RULES.add(new Object[] {Pattern.compile(Pattern.quote(from) + "(?![A-Za-z0-9_])"), to});
            }
        }
    }

    /**
     * Jars are handled in argument order; an IOException from one jar ends the run, and later jars
     * are not touched.
     */
    public static void main(String[] args) throws IOException {
        for (String jar : args) jetify(Paths.get(jar));
    }

    /**
     * Matches any support name left after mapping, in either separator form and including '$'
     * parts; used only for the report.
     */
    static final Pattern SUPPORT = Pattern.compile("android[/.]support[/.][A-Za-z0-9_/.$]+");

    static void jetify(Path jar) throws IOException {
        int changed = 0;
        Set<String> left = new TreeSet<>();
        // The new archive is built entirely in memory, so the jar can still be read while output
        // is produced, and the file is overwritten only at the end.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream out = new ZipOutputStream(buf)) {
            // Every entry is read in full; non-class entries such as resources, the manifest and
            // directories are copied unchanged. Only the name and time carry over, so new entries
            // get the output stream's default compression.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    byte[] n = rewrite(data, left);
                    // A class counts as changed only when the rewritten bytes differ from the
                    // input.
                    if (!Arrays.equals(n, data)) changed++;
                    data = n;
                }
                ZipEntry o = new ZipEntry(e.getName());
                o.setTime(e.getTime());
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        // This runs after the try block has closed the ZipOutputStream, which writes the central
        // directory; taking buf's bytes inside the block would give an incomplete archive. If
        // rewrite throws, control never reaches this point and the jar stays as it was.
        if (changed > 0) {
            Files.write(jar, buf.toByteArray());
            System.out.println("jetify: " + jar + ": " + changed + " classes rewritten");
        }
        if (!left.isEmpty()) System.out.println("jetify: " + jar + " still names " + left);
    }

    /**
     * Each rule runs on the previous rule's output. No replacement starts with android/support, so
     * a rewritten name is never matched again. quoteReplacement stops '$' or '\' in a replacement
     * from being read as a group reference.
     */
    static String map(String s) {
        for (Object[] r : RULES) s = ((Pattern) r[0]).matcher(s).replaceAll(Matcher.quoteReplacement((String) r[1]));
        return s;
    }

    static byte[] rewrite(byte[] b, Set<String> left) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(in.readInt());          // magic
        out.writeShort(in.readUnsignedShort()); // minor
        out.writeShort(in.readUnsignedShort()); // major
        // constant_pool_count is one more than the number of slots, and slot 0 does not exist;
        // that is why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8
                    // readUTF and writeUTF use the class-file Utf8 layout: a 2-byte length
                    // followed by modified UTF-8. writeUTF throws if a mapped string grows past
                    // 65535 encoded bytes.
                    String s = map(in.readUTF());
                    Matcher m = SUPPORT.matcher(s);
                    while (m.find()) left.add(m.group());
                    out.writeUTF(s);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;                  // Integer, Float
                case 5: case 6: out.writeLong(in.readLong()); i++; break;           // Long, Double: two slots
                // Class, String, MethodType, Module and Package entries each hold one 2-byte
                // index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // Field, method and interface-method refs, NameAndType, Dynamic and InvokeDynamic
                // entries each hold two 2-byte indices.
                case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                // MethodHandle holds a 1-byte reference kind followed by a 2-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag gives no entry size, so the pool cannot be walked any further;
                // the exception aborts the whole jar before anything is written.
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Indices and the entry count are unchanged, so access flags, fields, methods and
        // attributes stay valid as copied.
        in.transferTo(out);                  // rest of the class file is unchanged
        out.flush();
        return bos.toByteArray();
    }
}
