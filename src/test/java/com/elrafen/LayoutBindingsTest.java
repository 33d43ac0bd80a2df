package com.elrafen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each built ViewBinding inflates its layout and finds every view it binds, with the type it expects. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {

    @Test
    public void everyBuiltBindingInflatesItsLayout() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        List<String> names = bindingClasses();
        for (String name : names) {
            try {
                Class<?> cls = Class.forName(name);
                ViewBinding binding;
                try {
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
                } catch (NoSuchMethodException mergeRoot) {
                    // a <merge> layout inflates into the parent it is given
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context));
                }
                View root = binding.getRoot();
                assertNotNull(root);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause + " at " + (cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : ""));
            }
        }
        assertTrue(names.size() + " bindings, " + failures.size() + " failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /** The binding classes the build compiled (the first commit's databinding sources that are in the build). */
    private static List<String> bindingClasses() throws IOException {
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            return files.map(p -> classes.relativize(p).toString())
                    .filter(p -> p.matches("com/(elrafen|vn)/.*/databinding/\\w+Binding\\.class"))
                    .map(p -> p.substring(0, p.length() - ".class".length()).replace('/', '.'))
                    .sorted()
                    .collect(Collectors.toList());
        }
    }
}
