// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config,
// which no registry here serves). The app only declares a field of this type (LoginActivity) and
// never reads remote values, so the class has no members.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    /**
     * Firebase offers getInstance(); this stub has no members and gives no instance at all.
     */
    private FirebaseRemoteConfig() {
    }
}
