// Stand-in for Firebase common KTX (com.google.firebase:firebase-common-ktx): the Firebase object the ktx extensions hang on.
package com.google.firebase.ktx

object Firebase
