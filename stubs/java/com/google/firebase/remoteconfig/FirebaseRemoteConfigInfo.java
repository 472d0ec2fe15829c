// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): FirebaseRemoteConfigInfo.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
}
