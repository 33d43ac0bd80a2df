/*
 * Turns the compare_attendance_item layout into a typed holder for its fifteen named child views
 * and its LinearLayout root. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each required child by id in a fixed order. bind constructs the holder only once every
 * lookup has succeeded. The first view not found ends the lookups and becomes a
 * NullPointerException naming that id, so a layout missing several views reports only the earliest
 * one in bind's order. All fields are final and set once, and callers read the public ones
 * directly.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CompareAttendanceItemBinding implements ViewBinding {
    /**
     * Reached through getRoot; bind casts the given view to LinearLayout, so a layout whose top
     * element is another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageGroupView avatar;

    @NonNull
    public final ImageView checkSttMe;

    @NonNull
    public final ImageView checkSttServer;

    @NonNull
    public final RelativeLayout frameCheckSttMe;

    @NonNull
    public final RelativeLayout frameCheckSttServer;

    @NonNull
    public final ODTextView sttMe;

    @NonNull
    public final ODTextView sttServer;

    @NonNull
    public final ODTextView txtAge;

    @NonNull
    public final ODTextView txtDob;

    @NonNull
    public final ODTextView txtGender;

    @NonNull
    public final ODTextView txtName;

    @NonNull
    public final ODTextView txtSttMe;

    @NonNull
    public final ODTextView txtSttServer;

    @NonNull
    public final FrameLayout warpCheckSttMe;

    @NonNull
    public final FrameLayout warpCheckSttServer;

    /**
     * Private, so bind is the only way to build an instance, and each argument has already been
     * checked for null before it is stored.
     */
    private CompareAttendanceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageGroupView avatar,
            @NonNull ImageView checkSttMe, @NonNull ImageView checkSttServer,
            @NonNull RelativeLayout frameCheckSttMe, @NonNull RelativeLayout frameCheckSttServer,
            @NonNull ODTextView sttMe, @NonNull ODTextView sttServer, @NonNull ODTextView txtAge,
            @NonNull ODTextView txtDob, @NonNull ODTextView txtGender, @NonNull ODTextView txtName,
            @NonNull ODTextView txtSttMe, @NonNull ODTextView txtSttServer,
            @NonNull FrameLayout warpCheckSttMe, @NonNull FrameLayout warpCheckSttServer) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.checkSttMe = checkSttMe;
        this.checkSttServer = checkSttServer;
        this.frameCheckSttMe = frameCheckSttMe;
        this.frameCheckSttServer = frameCheckSttServer;
        this.sttMe = sttMe;
        this.sttServer = sttServer;
        this.txtAge = txtAge;
        this.txtDob = txtDob;
        this.txtGender = txtGender;
        this.txtName = txtName;
        this.txtSttMe = txtSttMe;
        this.txtSttServer = txtSttServer;
        this.warpCheckSttMe = warpCheckSttMe;
        this.warpCheckSttServer = warpCheckSttServer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against
     * and the view is returned detached.
     */
    @NonNull
    public static CompareAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, and attaching happens afterwards by hand, so a given parent
     * still supplies layout params during inflation. Passing attachToParent true requires a
     * non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static CompareAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.compare_attendance_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompareAttendanceItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves id on the view that was not
            // found. For example, if avatar through txtAge resolve but txtDob does not, the
            // exception names txtDob even if later views are also absent.
            id = R.id.avatar;
            // findChildViewById searches below the root and its generic result is cast to the
            // declared type, so a view with this id but a different class throws
            // ClassCastException here instead of the missing-view message.
            ImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.checkSttMe;
            ImageView checkSttMe = ViewBindings.findChildViewById(rootView, id);
            if (checkSttMe == null) {
                break missingId;
            }

            id = R.id.checkSttServer;
            ImageView checkSttServer = ViewBindings.findChildViewById(rootView, id);
            if (checkSttServer == null) {
                break missingId;
            }

            id = R.id.frameCheckSttMe;
            RelativeLayout frameCheckSttMe = ViewBindings.findChildViewById(rootView, id);
            if (frameCheckSttMe == null) {
                break missingId;
            }

            id = R.id.frameCheckSttServer;
            RelativeLayout frameCheckSttServer = ViewBindings.findChildViewById(rootView, id);
            if (frameCheckSttServer == null) {
                break missingId;
            }

            id = R.id.sttMe;
            ODTextView sttMe = ViewBindings.findChildViewById(rootView, id);
            if (sttMe == null) {
                break missingId;
            }

            id = R.id.sttServer;
            ODTextView sttServer = ViewBindings.findChildViewById(rootView, id);
            if (sttServer == null) {
                break missingId;
            }

            id = R.id.txtAge;
            ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
            if (txtAge == null) {
                break missingId;
            }

            id = R.id.txtDob;
            ODTextView txtDob = ViewBindings.findChildViewById(rootView, id);
            if (txtDob == null) {
                break missingId;
            }

            id = R.id.txtGender;
            ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
            if (txtGender == null) {
                break missingId;
            }

            id = R.id.txtName;
            ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtSttMe;
            ODTextView txtSttMe = ViewBindings.findChildViewById(rootView, id);
            if (txtSttMe == null) {
                break missingId;
            }

            id = R.id.txtSttServer;
            ODTextView txtSttServer = ViewBindings.findChildViewById(rootView, id);
            if (txtSttServer == null) {
                break missingId;
            }

            id = R.id.warpCheckSttMe;
            FrameLayout warpCheckSttMe = ViewBindings.findChildViewById(rootView, id);
            if (warpCheckSttMe == null) {
                break missingId;
            }

            id = R.id.warpCheckSttServer;
            FrameLayout warpCheckSttServer = ViewBindings.findChildViewById(rootView, id);
            if (warpCheckSttServer == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null.
            return new CompareAttendanceItemBinding((LinearLayout) rootView, avatar, checkSttMe,
                    checkSttServer, frameCheckSttMe, frameCheckSttServer, sttMe, sttServer,
                    txtAge, txtDob, txtGender, txtName, txtSttMe, txtSttServer, warpCheckSttMe,
                    warpCheckSttServer);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name, ending for
        // example in id/txtDob. It throws Resources.NotFoundException if these resources do not
        // know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
