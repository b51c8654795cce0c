// Stand-in for the Firebase Remote Config SDK (not served): its info interface.
package com.google.firebase.remoteconfig;

/**
 * State of a Remote Config instance; only the settings in force are kept.
 */
public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
