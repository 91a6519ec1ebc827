/*
 * Turns touches on a RecyclerView into row tap and long-press callbacks. One GestureDetector,
 * built in the constructor, is fed the intercepted events. Its onSingleTapUp marks a finished tap,
 * and onInterceptTouchEvent then reports the row under the finger. Its onLongPress looks the row
 * up again and reports a long press. Returning true from onInterceptTouchEvent claims the event
 * for the RecyclerView, whose onTouchEvent here does nothing.
 */
package com.gardabex.sahayak.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the rows of a RecyclerView with the row's view and adapter
 * position. Touches that reach no row are ignored.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * May be null; both paths check it, so a null listener just ignores touches.
     */
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True only for the up event of a single tap, so down and move events make the
                // detector return false and are not intercepted.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press arrives through the detector rather than through
                // onInterceptTouchEvent, so the row is found again from the press coordinates.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // A row whose adapter position is not known, such as one being animated out,
                    // is skipped.
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.onLongItemClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        // The lookup runs first; with no row under the touch or no listener, the short circuit
        // keeps the event from the detector.
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(childView);
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(childView, position);
            }
            // The tap is consumed even when the position was unknown and no callback ran.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
