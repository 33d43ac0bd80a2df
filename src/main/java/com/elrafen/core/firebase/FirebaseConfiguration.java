package com.elrafen.core.firebase;

import com.elrafen.core.CoreAppService;
import com.google.firebase.FirebaseOptions;

/**
 * The options of the Firebase projects the app talks to (studio and swim-team products, each with
 * a development and a production project). They are read from the app's Firebase resources
 * (google_app_id, google_api_key, project_id, ...).
 */
public class FirebaseConfiguration {

    private static FirebaseOptions fromResources() {
        // fromResource gives null when the resources hold no google_app_id; that case becomes an
        // exception here.
        FirebaseOptions options = FirebaseOptions.fromResource(CoreAppService.getInstance().getApplicationContext());
        if (options == null) {
            throw new IllegalStateException("The app has no Firebase resources");
        }
        return options;
    }

    /**
     * All four getters read the same resources, so each returns the same options.
     */
    public static FirebaseOptions getFirebaseGOMODevOption() {
        return fromResources();
    }

    public static FirebaseOptions getFirebaseGOMOProdOption() {
        return fromResources();
    }

    public static FirebaseOptions getFirebaseOnDeckDevOption() {
        return fromResources();
    }

    public static FirebaseOptions getFirebaseOnDeckProdOption() {
        return fromResources();
    }
}
