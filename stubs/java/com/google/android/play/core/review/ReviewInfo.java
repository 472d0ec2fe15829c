// Stand-in for Play In-App Review (com.google.android.play:review): ReviewInfo.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
