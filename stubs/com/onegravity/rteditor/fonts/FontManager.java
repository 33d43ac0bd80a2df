// Stand-in for android-rteditor's FontManager (com.onegravity.rteditor.fonts): small working replacement written from the app's calls.
package com.onegravity.rteditor.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** Loads the fonts the editor offers (the app's assets/fonts and the system fonts) into a cache. */
public final class FontManager {
    private static final Map<String, Typeface> FONTS = Collections.synchronizedMap(new TreeMap<String, Typeface>());
    private static final String ASSET_FONTS_DIR = "fonts";
    private static final String SYSTEM_FONTS_DIR = "/system/fonts";

    private FontManager() {
    }

    /** Fills the font cache (in the background) so the font list is ready when the editor opens. */
    public static void preLoadFonts(final Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAssetFonts(appContext.getAssets());
                loadSystemFonts();
            }
        }, "FontManager.preLoadFonts").start();
    }

    private static boolean isFontFile(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".ttf") || lower.endsWith(".otf");
    }

    /**
     * Names a font by its file name; android-rteditor reads the name stored in the font file.
     */
    private static String fontName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static void loadAssetFonts(AssetManager assets) {
        try {
            String[] files = assets.list(ASSET_FONTS_DIR);
            if (files == null) return;
            for (String file : files) {
                if (!isFontFile(file)) continue;
                try {
                    FONTS.put(fontName(file), Typeface.createFromAsset(assets, ASSET_FONTS_DIR + "/" + file));
                } catch (RuntimeException e) {
                    // an unreadable font is left out of the list
                }
            }
        } catch (IOException e) {
            // no asset fonts
        }
    }

    private static void loadSystemFonts() {
        File[] files = new File(SYSTEM_FONTS_DIR).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!isFontFile(file.getName()) || FONTS.containsKey(fontName(file.getName()))) continue;
            try {
                FONTS.put(fontName(file.getName()), Typeface.createFromFile(file));
            } catch (RuntimeException e) {
                // an unreadable font is left out of the list
            }
        }
    }
}
