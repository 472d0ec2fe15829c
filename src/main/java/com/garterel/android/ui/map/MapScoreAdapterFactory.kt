/*
 * Singleton function object that builds a new ScoreAdapter per call.
 */
package com.garterel.android.ui.map

internal object MapScoreAdapterFactory : () -> ScoreAdapter {
    override fun invoke(): ScoreAdapter {
        return ScoreAdapter()
    }
}
