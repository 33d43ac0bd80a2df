/*
 * Loads the shared slide-up, slide-down and fade-out animations from resources using the
 * application context. Each call inflates a new Animation object, so callers can set listeners on
 * it without affecting other users.
 */
package com.elrafen.mainset.ui.util;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;

public class MsAnimationUtil {
    public static Animation getSlideUp() {

        return AnimationUtils.loadAnimation(CoreAppService.getInstance().getApplicationContext(), R.anim.slide_up);
    }

    public static Animation getSlideDown() {
        return AnimationUtils.loadAnimation(CoreAppService.getInstance().getApplicationContext(), R.anim.slide_down);
    }

    public static Animation getFadeOut() {
        return AnimationUtils.loadAnimation(CoreAppService.getInstance().getApplicationContext(), R.anim.fade_out);
    }
}
