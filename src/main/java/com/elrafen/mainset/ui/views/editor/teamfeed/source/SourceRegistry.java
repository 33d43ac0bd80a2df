/*
 * Keeps the fixed set of content item sources used by the post editor, finds the source for a
 * content type, and filters out the video source when the team's video feature is off.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SourceRegistry {
    /**
     * Fixed-size list built once per class load. Every caller shares these seven instances, and
     * their order decides lookup order.
     */
    private static List<IContentItemSource<?>> sources = Arrays.asList(
            new StickerContentItemSource(),
            new VoiceNoteContentItemSource(),
            new TextNoteContentItemSource(),
            new PhotoContentItemSource(),
            new VideoContentItemSource(),
            new ScrapbookContentItemSource(),
            new PracticeContentItemSource()
    );

    public static List<IContentItemSource<?>> getAvailableSources() {
        return sources;
    }

    /**
     * Delegates to the type lookup, so the result depends only on the model's type.
     */
    public static IContentItemSource<?> findContentSourceFor(ContentItemBaseModel model) {
        return findContentSourceFor(model.getType());
    }

    /**
     * Returns the first source in list order whose type equals the given one, or null when no
     * source declares that type.
     */
    public static IContentItemSource<?> findContentSourceFor(ContentItemType type) {
        for (IContentItemSource source : sources) {
            if (source.getContentItemType().equals(type)) {
                return source;
            }
        }
        return null;
    }

    /**
     * Builds a new list on every call, in registry order. A source is left out only when it is the
     * video source and video is not enabled for the team.
     */
    public static List<IContentItemSource<?>> getMatchedAvailableSources(){
        List<IContentItemSource<?>> supportedSources = new ArrayList<>();
        for (IContentItemSource source : sources) {
            if(source instanceof VideoContentItemSource && !TeamFeaturesManager.isVideoEnabled()){
                continue;
            }

            supportedSources.add(source);
        }
        return supportedSources;
    }
}
