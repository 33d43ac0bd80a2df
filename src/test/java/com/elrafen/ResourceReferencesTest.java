/*
 * Scans every .java and .kt file under src/main/java for R.type.name references and checks each
 * one by reflection against the nested classes of com.elrafen.R. All misses go into a sorted set,
 * so one failure lists every missing resource at once.
 */
package com.elrafen;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;

/** Every R.type.name that the sources name is a resource that aapt built (R holds all of them). */
public class ResourceReferencesTest {

    /**
     * References written as android.R.x.y are skipped, and the word boundary stops a match inside
     * a longer name such as XR.id. "R.string.upload" yields the groups string and upload.
     */
    private static final Pattern REFERENCE = Pattern.compile("(?<!android\\.)\\bR\\.(\\w+)\\.(\\w+)");

    @Test
    public void everyReferencedResourceExists() throws IOException {
        Set<String> missing = new TreeSet<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
                    .forEach(p -> {
                        Matcher m = REFERENCE.matcher(read(p));
                        while (m.find()) {
                            if (!exists(m.group(1), m.group(2))) missing.add("R." + m.group(1) + "." + m.group(2));
                        }
                    });
        }
        assertTrue(missing.size() + " missing: " + missing, missing.isEmpty());
    }

    private static boolean exists(String type, String name) {
        try {
            // A type absent from R gives ClassNotFoundException, and an absent name gives
            // NoSuchFieldException; both count as missing.
            Class.forName("com.elrafen.R$" + type).getField(name);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static String read(Path p) {
        try {
            // The IOException is rethrown unchecked because the forEach lambda cannot throw
            // checked exceptions.
            return new String(Files.readAllBytes(p), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
