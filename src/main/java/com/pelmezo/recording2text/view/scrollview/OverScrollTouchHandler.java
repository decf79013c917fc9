package com.pelmezo.recording2text.view.scrollview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;

/**
 * Touch event handler for {@link OverScrollLayout} to manage scroll gestures, over scroll behavior,
 * and fling interactions.
 */
class OverScrollTouchHandler {

  /** Reference to parent layout managing the scrolling behavior */
  private final OverScrollLayout overScrollLayout;

  /** Minimum velocity required to trigger a fling action */
  private final int minimumFlingVelocity;

  /** Maximum velocity allowed for fling actions */
  private final int maximumFlingVelocity;

  /** Touch slop threshold for determining scroll intention */
  private final int touchSlop;

  /** Y coordinate of last touch event */
  private int lastTouchY;

  /** Total scroll offset consumed by nested scrolling */
  private int consumedOffset;

  /** Initial X coordinate of touch gesture */
  private int initialX;

  /** Initial Y coordinate of touch gesture for scroll detection */
  private int initialY;

  /** Tracks velocity of touch events for fling calculations */
  private VelocityTracker velocityTracker;

  /** Over-scroll offset of the layout at the previous move event */
  private int lastScrollRange = Integer.MAX_VALUE;

  /** Current scroll direction (-1: up, 0: none, 1: down) */
  int scrollDirection;

  /** Active touch pointer identifier */
  private int activePointerId;

  /** Scroll direction flag (true if scrolling down) */
  boolean isScrollingDown;

  /** While set, move events are passed on without over-scroll handling */
  boolean isNestedScrolling;

  /** Value of {@link #isNestedScrolling} at the previous move event */
  private boolean wasNestedScrolling;

  /** Offsets filled in by the layout's pre-scroll step */
  private final int[] nestedScrollOffset = new int[2];

  /** Whether horizontal dragging is detected */
  boolean isHorizontalDrag;

  /** Whether vertical dragging is active */
  boolean isVerticalDragging;

  /** Whether the layout's over-scroll offset changed during the current gesture */
  boolean isTouchActive;

  /** Whether ACTION_CANCEL was sent to the layout when the vertical drag started */
  private boolean isOverScrollStarted;

  /** Whether an ACTION_DOWN has already been re-sent to the layout during this gesture */
  private boolean hasSentFlingCancel;

  /**
   * Constructs touch handler for a specific over scroll layout.
   *
   * @param layout The over scroll layout to manage
   * @param context Context for retrieving touch event constants
   */
  OverScrollTouchHandler(OverScrollLayout layout, Context context) {
    overScrollLayout = layout;
    // Slop and fling limits come already scaled to the display density.
    ViewConfiguration config = ViewConfiguration.get(context);
    minimumFlingVelocity = config.getScaledMinimumFlingVelocity();
    maximumFlingVelocity = config.getScaledMaximumFlingVelocity();
    touchSlop = config.getScaledTouchSlop();
  }

  /**
   * Updates scroll direction based on movement delta.
   *
   * @param distance Distance traveled in pixels
   */
  void updateDirection(int distance) {
    // A negative distance means the finger moved down the screen. Zero leaves the previous
    // direction unchanged.
    if (distance < 0) {
      scrollDirection = 1;
      isScrollingDown = true;
    } else if (distance > 0) {
      scrollDirection = -1;
      isScrollingDown = false;
    }
  }

  /**
   * Sends ACTION_CANCEL to the layout after a pointer went up, if conditions are met.
   *
   * @param event Current motion event
   */
  private void cancelOverScroll(MotionEvent event) {
    // Only when the offset is unlocked, the offset changed during this gesture, the layout is back
    // at 0, and the pre-scroll shifted the event.
    if (!overScrollLayout.offsetLocked && isTouchActive && overScrollLayout.overScrollOffset == 0 &&
        nestedScrollOffset[1] != 0) {
      dispatchCopyToLayout(event, MotionEvent.ACTION_CANCEL);
    }
  }

  /**
   * Creates a copy of motion event with modified action type.
   *
   * @param event Original motion event
   * @param action New action type
   * @return Modified copy of motion event
   */
  private MotionEvent copyEventWithAction(MotionEvent event, int action) {
    MotionEvent result = MotionEvent.obtain(event);
    result.setAction(action);
    return result;
  }

  /**
   * Sends a copy of the motion event with modified action type to the layout, then recycles it.
   *
   * @param event Original motion event
   * @param action New action type
   */
  private void dispatchCopyToLayout(MotionEvent event, int action) {
    MotionEvent copy = copyEventWithAction(event, action);
    overScrollLayout.dispatchTouchEventSuper(copy);
    copy.recycle();
  }

  /**
   * Ensures velocity tracker is initialized for gesture tracking.
   */
  private void ensureVelocityTracker() {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
  }

  /**
   * Sends ACTION_CANCEL to the layout when a vertical drag starts an over scroll.
   *
   * @param event Current motion event
   * @param scrollDistance Distance scrolled in pixels
   */
  private void startOverScroll(MotionEvent event, int scrollDistance) {
    // Cancels when the drag pushes further in the direction of an existing offset, or when a
    // horizontal drag was seen and either an offset exists or the content cannot scroll that way.
    if (overScrollLayout.isOverScrollMode() && overScrollLayout.offsetLocked) {
      return;
    }
    boolean shouldStart = false;
    if ((scrollDistance > 0 && overScrollLayout.overScrollOffset > 0) ||
        (scrollDistance < 0 && overScrollLayout.overScrollOffset < 0)) {
      shouldStart = true;
    } else if (isHorizontalDrag && !(overScrollLayout.overScrollOffset == 0 &&
        (overScrollLayout.canChildScrollUp() || scrollDistance >= 0) &&
        (overScrollLayout.canChildScrollDown() || scrollDistance <= 0))) {
      shouldStart = true;
    }
    if (shouldStart) {
      // Makes continueOverScroll eligible for the rest of the gesture.
      isOverScrollStarted = true;
      dispatchCopyToLayout(event, MotionEvent.ACTION_CANCEL);
    }
  }

  /**
   * Handles pointer up events for multi-touch scenarios.
   *
   * @param event Current motion event
   */
  private void onPointerUp(MotionEvent event) {
    int upIndex = MotionEventCompat.getActionIndex(event);
    // If the lifted pointer was the active one, the other of the first two pointers takes over.
    // Clearing the tracker keeps the old pointer's motion out of the fling velocity.
    if (event.getPointerId(upIndex) == activePointerId) {
      final int newIndex = upIndex == 0 ? 1 : 0;
      lastTouchY = (int) event.getY(newIndex);
      activePointerId = event.getPointerId(newIndex);
      if (velocityTracker != null) {
        velocityTracker.clear();
      }
    }
  }

  /**
   * Re-sends ACTION_DOWN to the layout once the over scroll moves further in the same direction.
   *
   * @param event Current motion event
   * @param scrollDistance Distance scrolled in pixels
   */
  private void continueOverScroll(MotionEvent event, int scrollDistance) {
    // Runs at most once per gesture, and only after startOverScroll has sent its cancel.
    if (overScrollLayout.isOverScrollMode() && overScrollLayout.offsetLocked || !isOverScrollStarted ||
        hasSentFlingCancel) {
      return;
    }
    // Continues only when the delta and the offset have the same nonzero sign.
    if ((scrollDistance <= 0 || overScrollLayout.overScrollOffset <= 0) &&
        (scrollDistance >= 0 || overScrollLayout.overScrollOffset >= 0)) {
      return;
    }
    hasSentFlingCancel = true;
    dispatchCopyToLayout(event, MotionEvent.ACTION_DOWN);
  }

  /**
   * Resets scroll offsets after nested scroll handling.
   */
  private void resetScrollOffsets() {
    // Once the offset has changed and is back at 0, the accumulated nested offset is dropped so
    // the new pointer starts fresh.
    if (!overScrollLayout.offsetLocked && isTouchActive && overScrollLayout.overScrollOffset == 0) {
      nestedScrollOffset[1] = 0;
      consumedOffset = 0;
    }
  }

  /**
   * Sends ACTION_CANCEL to the content's children, or to the layout when the content cannot
   * scroll, when the gesture concludes.
   *
   * @param event Final motion event of gesture
   */
  private void dispatchChildTouchEvents(MotionEvent event) {
    // Runs only at the end of a vertical drag in which the offset changed.
    if (overScrollLayout.isOverScrollMode() && overScrollLayout.offsetLocked || !isVerticalDragging ||
        !isTouchActive) {
      return;
    }
    // If the content cannot scroll either way, the layout gets the cancel. Otherwise each direct
    // child of the content does. Content that is not a ViewGroup gets nothing.
    if (!overScrollLayout.canChildScrollDown() && !overScrollLayout.canChildScrollUp()) {
      dispatchCopyToLayout(event, MotionEvent.ACTION_CANCEL);
    } else if (overScrollLayout.contentView instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) overScrollLayout.contentView;
      for (int i = 0; i < parent.getChildCount(); i++) {
        View child = parent.getChildAt(i);
        MotionEvent cancel = copyEventWithAction(event, MotionEvent.ACTION_CANCEL);
        child.dispatchTouchEvent(cancel);
        cancel.recycle();
      }
    }
  }

  /**
   * Recycles velocity tracker resources and clears the reference.
   */
  private void recycleVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * Processes touch events to handle scrolling, over scroll, and fling gestures.
   *
   * @param event The motion event to handle
   * @return True if the event was consumed by the handler
   */
  boolean handleTouchEvent(MotionEvent event) {
    // Recreated here after ACTION_UP recycled it.
    ensureVelocityTracker();
    final int action = MotionEventCompat.getActionMasked(event);
    final boolean pass = true;

    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        activePointerId = event.getPointerId(0);
        // Adding 0.5 rounds non-negative coordinates to the nearest pixel, e.g. 10.6 becomes 11.
        initialX = (int) (event.getX() + 0.5f);
        initialY = (int) (event.getY() + 0.5f);
        lastTouchY = initialY;
        isTouchActive = false;
        isNestedScrolling = false;
        wasNestedScrolling = false;
        overScrollLayout.onTouchStarted();
        // ACTION_DOWN returns here, so it never reaches the velocity tracker or the shared
        // dispatch at the end.
        overScrollLayout.dispatchTouchEventSuper(event);
        return true;
      }

      case MotionEvent.ACTION_POINTER_DOWN: {
        final int index = MotionEventCompat.getActionIndex(event);
        // The new pointer becomes active from its own Y, so the switch adds no delta.
        lastTouchY = (int) event.getY(index);
        activePointerId = event.getPointerId(index);
        resetScrollOffsets();
        break;
      }

      case MotionEvent.ACTION_POINTER_UP: {
        onPointerUp(event);
        lastTouchY = (int) event.getY(event.findPointerIndex(activePointerId));
        cancelOverScroll(event);
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        // During nested scrolling, moves skip all handling but still reach the layout below. The
        // flag lets the next handled move reset lastTouchY instead of jumping.
        if (isNestedScrolling) {
          wasNestedScrolling = isNestedScrolling;
          break;
        }

        final int index = event.findPointerIndex(activePointerId);
        // If the active pointer is absent from this event, handling is skipped.
        if (event.findPointerIndex(activePointerId) == -1) {
          break;
        }

        final int currentY = (int) (event.getY(index) + 0.5f);
        if (wasNestedScrolling) {
          lastTouchY = currentY;
        }
        // A positive delta means the finger moved up, e.g. 300 then 280 gives 20.
        int deltaY = lastTouchY - currentY;
        lastTouchY = currentY;

        // In over-scroll mode during a vertical drag, the direction updates only while the offset
        // is unlocked and nonzero.
        if (isVerticalDragging && overScrollLayout.isOverScrollMode()) {
          if (!overScrollLayout.offsetLocked && overScrollLayout.overScrollOffset != 0) {
            updateDirection(deltaY);
          }
        } else {
          updateDirection(deltaY);
        }

        int offsetX = (int) (event.getX(index) + 0.5f) - initialX;
        int offsetY = (int) (event.getY(index) + 0.5f) - initialY;

        // A vertical drag starts once the travel from the down point exceeds the slop and is more
        // vertical than horizontal, e.g. slop 8, dy 12, dx 5. The parent then stops intercepting.
        if (!isVerticalDragging && Math.abs(offsetY) > touchSlop &&
            Math.abs(offsetY) > Math.abs(offsetX)) {
          final ViewParent parent = overScrollLayout.getParent();
          if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(pass);
          }
          isVerticalDragging = pass;
          startOverScroll(event, deltaY);
          lastTouchY = (int) event.getY(index);
        } else if (!isVerticalDragging && !isHorizontalDrag &&
            Math.abs(offsetX) > touchSlop &&
            Math.abs(offsetX) > Math.abs(offsetY)) {
          // The horizontal flag stays set until the gesture ends and is set only before any
          // vertical drag.
          isHorizontalDrag = pass;
        }

        if (isVerticalDragging) {
          // MAX_VALUE means no offset has been recorded yet this gesture. The first vertical move
          // only records it.
          if (lastScrollRange == Integer.MAX_VALUE) {
            lastScrollRange = overScrollLayout.overScrollOffset;
          }
          if (lastScrollRange != overScrollLayout.overScrollOffset) {
            // Stays true until the next ACTION_DOWN.
            isTouchActive = pass;
          }
          lastScrollRange = overScrollLayout.overScrollOffset;
          continueOverScroll(event, deltaY);

          // Scrolling is skipped only when in over-scroll mode with the offset locked.
          if (!overScrollLayout.isOverScrollMode() || !overScrollLayout.offsetLocked) {
            if (!overScrollLayout.offsetLocked && overScrollLayout.isOverScrollMode()) {
              // Keeps the size of this move but takes its sign from the recorded direction, e.g.
              // -15 while not scrolling down becomes 15.
              deltaY = (isScrollingDown ? -1 : 1) * Math.abs(deltaY);
            }

            overScrollLayout.dispatchPreScroll(deltaY, nestedScrollOffset);

            // If the pre-scroll consumed the whole delta, the content does not scroll on its own.
            // It also moves back by the nested offset gained since the last move, e.g. delta 20,
            // consumed 5, offset 12, previous 4 gives 12.
            int adjustedScroll = overScrollLayout.scrollConsumed[1] < Math.abs(deltaY) ? deltaY : 0;
            overScrollLayout.scrollContent(adjustedScroll - (nestedScrollOffset[1] - consumedOffset));
            consumedOffset = nestedScrollOffset[1];

            if (!overScrollLayout.offsetLocked) {
              // Shifts the event by the nested offset so the layout gets coordinates that match
              // the moved view.
              event.offsetLocation(0, nestedScrollOffset[1]);
            }
          }
        }

        wasNestedScrolling = isNestedScrolling;
        break;
      }

      case MotionEvent.ACTION_CANCEL: {
        // Resets the same state as ACTION_UP, but with no fling and no child cancel.
        overScrollLayout.onTouchFinished();
        hasSentFlingCancel = false;
        isOverScrollStarted = false;
        isHorizontalDrag = false;
        isVerticalDragging = false;
        lastScrollRange = Integer.MAX_VALUE;
        consumedOffset = 0;
        nestedScrollOffset[1] = 0;
        activePointerId = -1;
        scrollDirection = 0;
        break;
      }

      case MotionEvent.ACTION_UP: {
        scrollDirection = 0;
        // 1000 gives pixels per second, capped at the maximum fling velocity.
        velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
        final float yVelocity = VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
        final float speed = Math.abs(yVelocity);

        if (!overScrollLayout.isOverScrollMode() && isVerticalDragging &&
            Math.abs(speed) > minimumFlingVelocity) {
          // The sign comes from isScrollingDown, not from the velocity. E.g. speed 2400 while
          // scrolling down gives startFling(-2400).
          overScrollLayout.startFling(-(int) speed * (isScrollingDown ? 1 : -1));
        }

        recycleVelocityTracker();
        // Must run before the flags below are reset, because it reads isVerticalDragging and
        // isTouchActive.
        dispatchChildTouchEvents(event);
        overScrollLayout.onTouchFinished();
        hasSentFlingCancel = false;
        isOverScrollStarted = false;
        isHorizontalDrag = false;
        isVerticalDragging = false;
        lastScrollRange = Integer.MAX_VALUE;
        consumedOffset = 0;
        nestedScrollOffset[1] = 0;
        activePointerId = -1;
        scrollDirection = 0;
        break;
      }
    }

    // The tracker is null only after ACTION_UP recycled it, so the up event is not recorded.
    if (velocityTracker != null) {
      velocityTracker.addMovement(event);
    }
    // Every event except ACTION_DOWN reaches the layout here, possibly offset, and its result is
    // returned.
    return overScrollLayout.dispatchTouchEventSuper(event);
  }
}
