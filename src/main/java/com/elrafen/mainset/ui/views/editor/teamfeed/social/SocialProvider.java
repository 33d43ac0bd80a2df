/*
 * Keeps a static registry of three social sources, created once when the class loads. It looks one
 * up by name without regard to case and returns null when none matches, including for a null name.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import java.util.ArrayList;
import java.util.List;

public class SocialProvider {
    private static List<ISocialSource> socialSources = new ArrayList<>();

    static {
        socialSources.add(new NewFacebookSource());
        socialSources.add(new GoogleSource());
        socialSources.add(new InstagramSource());
    }

    public static List<ISocialSource> getSocialSources () {
        return socialSources;
    }

    public static ISocialSource getSocialSource (String name) {
        if (socialSources == null) return null;
        for (ISocialSource aSource: socialSources) {
            if (aSource.name().equalsIgnoreCase(name)) {
                return aSource;
            }
        }

        return null;
    }
}
