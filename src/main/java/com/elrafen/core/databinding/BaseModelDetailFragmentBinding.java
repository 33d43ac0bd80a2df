/*
 * Holds typed references to the views of the base_model_detail_fragment layout, a LinearLayout
 * tree of panes and MsTextView fields. The two inflate overloads create the tree and pass it to
 * bind, which can also be used on an existing view. bind treats the root as one of the bound views
 * and then looks up nine more by id. It either returns a binding with every field set or throws
 * naming the first id it did not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * A view binding class for the layout base_model_detail_fragment.xml.
 */
public final class BaseModelDetailFragmentBinding implements ViewBinding {

    /**
     * Refers to the same LinearLayout object as mainModelContainer, since bind passes the root for
     * both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mainModelContainer;

    @NonNull
    public final LinearLayout modelDetailPane;

    @NonNull
    public final LinearLayout modelScrollingContainer;

    @NonNull
    public final LinearLayout moreInfoPane;

    @NonNull
    public final LinearLayout summaryPane;

    @NonNull
    public final MsTextView workoutDetailDistance;

    @NonNull
    public final MsTextView workoutDetailDuration;

    @NonNull
    public final MsTextView workoutDetailStress;

    @NonNull
    public final MsTextView workoutDetailSwimSetsSwim;

    @NonNull
    public final LinearLayout workoutDetailSwimSetsSwimContainer;

    /**
     * rootView and mainModelContainer arrive as the same object from bind; changing one
     * reference's view state is visible through the other.
     */
    private BaseModelDetailFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainModelContainer, @NonNull LinearLayout modelDetailPane,
            @NonNull LinearLayout modelScrollingContainer, @NonNull LinearLayout moreInfoPane,
            @NonNull LinearLayout summaryPane, @NonNull MsTextView workoutDetailDistance,
            @NonNull MsTextView workoutDetailDuration, @NonNull MsTextView workoutDetailStress,
            @NonNull MsTextView workoutDetailSwimSetsSwim,
            @NonNull LinearLayout workoutDetailSwimSetsSwimContainer) {
        this.rootView = rootView;
        this.mainModelContainer = mainModelContainer;
        this.modelDetailPane = modelDetailPane;
        this.modelScrollingContainer = modelScrollingContainer;
        this.moreInfoPane = moreInfoPane;
        this.summaryPane = summaryPane;
        this.workoutDetailDistance = workoutDetailDistance;
        this.workoutDetailDuration = workoutDetailDuration;
        this.workoutDetailStress = workoutDetailStress;
        this.workoutDetailSwimSetsSwim = workoutDetailSwimSetsSwim;
        this.workoutDetailSwimSetsSwimContainer = workoutDetailSwimSetsSwimContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseModelDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment; the two-argument form does the work.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseModelDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater, so root is always the layout root; parent
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.base_model_detail_fragment, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseModelDetailFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: id is set before each lookup, so after a break it holds the first missing
        // view's id in the order checked below.
        missingId: {
            // The root view itself is the main model container.
            LinearLayout mainModelContainer = (LinearLayout) rootView;

            // This cast runs before any id lookup, so a root that is not a LinearLayout fails with
            // ClassCastException rather than the missing-view error.
            id = R.id.modelDetailPane;
            LinearLayout modelDetailPane = ViewBindings.findChildViewById(rootView, id);
            if (modelDetailPane == null) {
                break missingId;
            }

            id = R.id.model_scrolling_container;
            LinearLayout modelScrollingContainer = ViewBindings.findChildViewById(rootView, id);
            if (modelScrollingContainer == null) {
                break missingId;
            }

            id = R.id.moreInfoPane;
            LinearLayout moreInfoPane = ViewBindings.findChildViewById(rootView, id);
            if (moreInfoPane == null) {
                break missingId;
            }

            id = R.id.summaryPane;
            LinearLayout summaryPane = ViewBindings.findChildViewById(rootView, id);
            if (summaryPane == null) {
                break missingId;
            }

            // Resource ids such as workoutDetail_distance keep their underscores, while the
            // matching fields are camel case; renaming either side requires updating this lookup.
            id = R.id.workoutDetail_distance;
            MsTextView workoutDetailDistance = ViewBindings.findChildViewById(rootView, id);
            if (workoutDetailDistance == null) {
                break missingId;
            }

            id = R.id.workoutDetail_duration;
            MsTextView workoutDetailDuration = ViewBindings.findChildViewById(rootView, id);
            if (workoutDetailDuration == null) {
                break missingId;
            }

            id = R.id.workoutDetail_stress;
            MsTextView workoutDetailStress = ViewBindings.findChildViewById(rootView, id);
            if (workoutDetailStress == null) {
                break missingId;
            }

            id = R.id.workoutDetail_swimSets_swim;
            MsTextView workoutDetailSwimSetsSwim = ViewBindings.findChildViewById(rootView, id);
            if (workoutDetailSwimSetsSwim == null) {
                break missingId;
            }

            id = R.id.workoutDetail_swimSets_swim_container;
            LinearLayout workoutDetailSwimSetsSwimContainer = ViewBindings.findChildViewById(rootView, id);
            if (workoutDetailSwimSetsSwimContainer == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; rootView is passed twice, once as the
            // root and once as mainModelContainer.
            return new BaseModelDetailFragmentBinding((LinearLayout) rootView, mainModelContainer,
                    modelDetailPane, modelScrollingContainer, moreInfoPane, summaryPane,
                    workoutDetailDistance, workoutDetailDuration, workoutDetailStress,
                    workoutDetailSwimSetsSwim, workoutDetailSwimSetsSwimContainer);
        }
        // Converts the id left by the failed step into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
