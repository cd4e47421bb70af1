/*
 * Tracks two-finger drags and reports their start, each movement and their end to a Listener. A
 * second pointer going down, or a move that already carries two pointers, starts a drag and clears
 * the recorded lines. Later moves feed the velocity tracker; when two pointers are down and any
 * velocity component is nonzero, they update the start, previous and current lines before calling
 * onMove. A pointer going up ends the drag, and listeners read the public lines and currentEvent
 * from the detector passed to them.
 */
package com.baidu.mapcomnaplatform.comapi.map.gesture.detector;

import android.util.Pair;
import android.view.MotionEvent;

import com.baidu.mapcomnaplatform.comapi.map.gesture.GestureTypes.TouchLine;
import com.baidu.mapcomnaplatform.comapi.map.gesture.GestureTypes.Velocity;
import com.baidu.mapcomnaplatform.comapi.map.gesture.VelocityTracker;

public class MoveDetector {

    public  MotionEvent currentEvent;
    private Listener listener;
    private boolean moving = false;

    public interface Listener{
        boolean onMoveBegin(MoveDetector detector);
        boolean onMove(MoveDetector detector);
        boolean onMoveEnd(MoveDetector detector);
    }

    public VelocityTracker velocityTracker = new VelocityTracker();

    public TouchLine startLine;
    public TouchLine prevLine;
    public TouchLine currLine;
    public MoveDetector(Listener listener){
        super();
        this.listener = listener;
    }

    public void handleEvent(MotionEvent event){
        currentEvent = event;
        switch (event.getAction()){
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // Guarded so that another pointer-down during a drag doesn't reset its lines.
                if(!this.moving){
                    beginMove();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(moving){
                    trackMove(event);
                }else if(event.getPointerCount() == 2){
                    beginMove();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                if(moving){
                    endMove();
                }
                break;
            default:
                break;
        }
    }

    /**
     * onMoveBegin sees all three lines as null; they fill in on the first move that passes the
     * velocity check.
     */
    private void beginMove(){
        velocityTracker.reset();
        this.startLine = null;
        this.prevLine = null;
        this.currLine = null;
        moving = true;
        listener.onMoveBegin(this);
    }

    private void endMove(){
        velocityTracker.stop();
        moving = false;
        listener.onMoveEnd(this);
    }

    private void trackMove(MotionEvent event){
        velocityTracker.addMovement(event);
        Pair<Velocity, Velocity> pair = velocityTracker.getVelocity();

        // Samples where both fingers have zero velocity are skipped, so onMove isn't called for
        // stationary moves.
        if(event.getPointerCount() == 2
                && (Math.abs(pair.first.x) > 0 || Math.abs(pair.first.y) > 0 || Math.abs(pair.second.x) > 0 || Math.abs(pair.second.y) > 0) ){
            recordLine(event);
            listener.onMove(this);
        }

    }

    private void recordLine(MotionEvent event){
        TouchLine current = TouchLine.fromEvent(event);
        // On the first recorded move prevLine equals currLine, so the first delta is zero.
        // startLine is kept for the rest of the drag.
        this.prevLine = this.currLine != null ? this.currLine : current;
        this.currLine = current;
        if(this.startLine == null){
            this.startLine = this.currLine;
        }
    }
}
