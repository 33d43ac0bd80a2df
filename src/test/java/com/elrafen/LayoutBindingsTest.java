package com.elrafen;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.elrafen.ondeck.activities.BaseActivity;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each built ViewBinding inflates its layout in a BaseActivity (the host the program gives its views)
 * and finds every view it binds, with the type it expects. Only resource faults fail the test: a missing
 * resource or view, a view of another type than the code takes. A view whose own code needs app state
 * the test does not set up (a signed-in team, loaded options) is listed as not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {

    /**
     * AttendanceLegendsSeekbar drops its XML attributes, id included; its adapter finds it by type.
     * MsTabLayout turns its MsTabItem children into tabs instead of views (the workout tabs).
     */
    private static final Set<String> UNBINDABLE = Set.of("com.elrafen.core.databinding.AttendanceHistoryLegendItemBinding",
            "com.elrafen.swimcore.databinding.WorkoutFragmentBinding");

    @Test
    public void everyBuiltBindingInflatesItsLayout() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        // The theme is set before create, so the layouts' theme attributes resolve during
        // inflation.
        controller.get().setTheme(R.style.AppTheme);
        BaseActivity host = controller.create().get();
        // The program's Resources subclass (plain constructor) loads drawable classes through the system
        // class loader: on a device that holds the framework, under Robolectric it is outside the sandbox.
        ReflectionHelpers.setField(host.getResources(), "mClassLoader", Resources.class.getClassLoader());
        // Cleared so the drawable inflater is built again with the class loader set above.
        ReflectionHelpers.setField(host.getResources(), "mDrawableInflater", null);
        LayoutInflater inflater = LayoutInflater.from(host);
        List<String> names = bindingClasses();
        TreeMap<String, String> faults = new TreeMap<>();
        List<String> notChecked = new ArrayList<>();
        Set<String> bound = new HashSet<>();
        for (String name : names) {
            try {
                Class<?> cls = Class.forName(name);
                try {
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    // A fresh parent each time gives the root its layout params. attachToRoot is
                    // false, so nothing stays attached.
                    inflate.invoke(null, inflater, new FrameLayout(host), false);
                } catch (NoSuchMethodException mergeRoot) {
                    // a <merge> layout inflates into the parent it is given
                    cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(host));
                }
                bound.add(cls.getSimpleName());
            } catch (Throwable e) {
                // Reflection wraps failures, so the innermost cause is the one that names the real
                // fault.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                // The cause's top frame, or nothing when the cause has no stack trace.
                String line = name + ": " + cause + " at " + (cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : "");
                // Faults of bindings in UNBINDABLE go to the not-checked list instead of failing
                // the test.
                if (isResourceFault(cause) && !UNBINDABLE.contains(name)) faults.put(name, line);
                else notChecked.add(line);
            }
        }
        // Two modules' layouts of one name (same binding name) are one layout in the app: it fits one of them.
        for (String name : new ArrayList<>(faults.keySet())) {
            // Iterates a copy so entries can be removed. A binding name that inflated in any
            // module clears the faults of its other copies.
            if (bound.contains(name.substring(name.lastIndexOf('.') + 1))) notChecked.add(faults.remove(name) + " (other module's copy)");
        }
        // Printed for reading only. Nothing listed here fails the test.
        System.out.println(names.size() + " bindings; not checked:\n" + String.join("\n", notChecked));
        assertTrue(faults.size() + " resource faults:\n" + String.join("\n", faults.values()), faults.isEmpty());
    }

    private static boolean isResourceFault(Throwable cause) {
        // "Missing required view" is the message a ViewBinding bind throws when an id is absent
        // from its layout.
        return cause instanceof Resources.NotFoundException || cause instanceof ClassCastException
                || cause instanceof ClassNotFoundException || cause instanceof InflateException
                || String.valueOf(cause.getMessage()).startsWith("Missing required view");
    }

    /** The binding classes the build compiled (the first commit's databinding sources that are in the build). */
    private static List<String> bindingClasses() throws IOException {
        // Relative to the working directory, so the test must run from the module root, after the
        // build has compiled the bindings.
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            // Sorted so the output and the order of faults are the same on every run.
            return files.map(p -> classes.relativize(p).toString())
                    .filter(p -> p.matches("com/(elrafen|vn)/.*/databinding/\\w+Binding\\.class"))
                    .map(p -> p.substring(0, p.length() - ".class".length()).replace('/', '.'))
                    .sorted()
                    .collect(Collectors.toList());
        }
    }
}
