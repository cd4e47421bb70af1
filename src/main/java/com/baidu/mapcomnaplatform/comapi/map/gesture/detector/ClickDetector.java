/*
 * Detects a quick two-finger tap and reports it through Listener.onTwoTouchClick. The first
 * finger's down time starts the clock, and a second pointer going down records the line between
 * both fingers. The next pointer-up compares that line with the fingers' current positions, then
 * resets all state. A tap counts when each finger moved less than 20 and less than 200 ms passed
 * since the first down.
 */
package com.baidu.mapcomnaplatform.comapi.map.gesture.detector;

import android.view.MotionEvent;

import com.baidu.mapcomnaplatform.comapi.map.gesture.GestureTypes.TouchLine;

public class ClickDetector {

    public interface Listener{
        boolean onTwoTouchClick(ClickDetector detector);
    }

    private Listener listener;

    private long downTime = 0L;
    private boolean pendingClick = false;
    private TouchLine startLine;

    public ClickDetector(Listener listener){
        super();
        this.listener = listener;
    }

    public void handleTouchEvent(MotionEvent event){
        // getAction keeps the pointer index bits, so the pointer cases match only when the pointer
        // going down or up has index 0 or 1.
        switch (event.getAction()){
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                startTwoTouch(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                checkTwoTouchClick(event);
                reset();
                break;
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    private void checkTwoTouchClick(MotionEvent event){
        if(event.getPointerCount() !=2 || this.startLine == null){
            return;
        }
        TouchLine end = TouchLine.fromEvent(event);
        TouchLine p0 = new TouchLine(this.startLine.first, end.first);
        TouchLine p1 = new TouchLine(this.startLine.second, end.second);

        // Example: after a two-pointer down, fingers that moved 12 and 5 and were lifted 150 ms
        // after the first down fire the callback; lifted at 250 ms, they don't.
        boolean moveDis = Math.abs(p0.length()) < 20.0 && Math.abs(p1.length()) < 20.0;
        boolean moveTime = (System.currentTimeMillis() - this.downTime) < 200L;
        if(moveDis && moveTime && pendingClick){
            this.listener.onTwoTouchClick(this);
        }
    }

    private void startTwoTouch(MotionEvent event){
        if(event.getPointerCount() != 2){
            return;
        }
        this.startLine = TouchLine.fromEvent(event);
        this.pendingClick = true;
    }

    private void reset(){
        pendingClick = false;
        startLine = null;
        downTime = 0L;
    }

}
