/*
 * A NestedScrollView that decides per gesture whether to take touches, intercepting a move only
 * when it is mostly vertical.
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * context!! throws NullPointerException when a null context is passed.
 */
class HSScrollView(context: Context?,attrs:AttributeSet?):NestedScrollView(context!!,attrs) {


    private var touchDownX=0f
    private var touchDownY=0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x=ev.x
        val y=ev.y

        when(ev.action and MotionEvent.ACTION_MASK){
            MotionEvent.ACTION_DOWN->{
                touchDownX=x
                touchDownY=y
            }
            MotionEvent.ACTION_MOVE->{
                val dx=Math.abs(x-touchDownX)
                val dy=Math.abs(y-touchDownY)

                // Moves under 5 px on both axes are left to NestedScrollView; beyond that, dx=20
                // and dy=8 returns false, so the child keeps the horizontal swipe.
                if(dy<5&&dx<5){
                    return super.onInterceptTouchEvent(ev)
                }

                return dx<dy
            }

        }

        return super.onInterceptTouchEvent(ev)
    }
}
