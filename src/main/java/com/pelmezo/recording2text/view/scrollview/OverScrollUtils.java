package com.pelmezo.recording2text.view.scrollview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Constructor;

/**
 * Utility class providing common functionality for over-scroll operations.
 *
 * <p>This utility class contains static methods for dimension conversions, view creation and
 * scrolling boundary detection.
 */
public class OverScrollUtils {

  /**
   * Determines if a view can scroll downwards.
   *
   * @param view The view to check for scrolling capability
   * @return true if the view can scroll down, false otherwise
   */
  public static boolean canScrollDown(View view) {
    boolean result = false;
    // Below API 14, lists are judged by child positions and other views also by scrollY. From 14
    // on, only canScrollVertically is used.
    if (Build.VERSION.SDK_INT < 14) {
      if (view instanceof AbsListView) {
        AbsListView absListView = (AbsListView) view;
        // An empty list reports false.
        if (absListView.getChildCount() > 0) {
          if (absListView.getLastVisiblePosition() >= absListView.getChildCount() - 1) {
            result = absListView.getChildAt(absListView.getChildCount() - 1).getBottom()
                      > absListView.getPaddingBottom();
          } else {
            result = true;
          }
        }
      } else {
        // A negative scrollY also counts as room to scroll down.
        result = ViewCompat.canScrollVertically(view, 1) || view.getScrollY() < 0;
      }
    } else {
      result = ViewCompat.canScrollVertically(view, 1);
    }
    return result;
  }

  /**
   * Determines if a view can scroll upwards.
   *
   * @param view The view to check for scrolling capability
   * @return true if the view can scroll up, false otherwise
   */
  public static boolean canScrollUp(View view) {
    boolean result = false;
    if (Build.VERSION.SDK_INT < 14) {
      if (view instanceof AbsListView) {
        AbsListView absListView = (AbsListView) view;
        if (absListView.getChildCount() > 0) {
          // A first visible position above 0 means items lie above.
          if (absListView.getFirstVisiblePosition() > 0) {
            result = true;
          } else {
            // The first child starting above the top padding means it is partly scrolled off.
            result = absListView.getChildAt(0).getTop() < absListView.getPaddingTop();
          }
        }
      } else {
        result = ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
      }
    } else {
      result = ViewCompat.canScrollVertically(view, -1);
    }
    return result;
  }

  /**
   * Converts density-independent pixels to physical pixels.
   *
   * @param context The application context
   * @param dp The density-independent pixel value
   * @return Equivalent physical pixel value
   */
  public static int dpToPx(Context context, float dp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // The cast truncates toward zero, e.g. 10dp at density 2.75 gives 27.5, which becomes 27.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
  }

  /**
   * Retrieves the screen height in pixels.
   *
   * @param context The application context
   * @return Total screen height in pixels
   */
  public static int getScreenHeight(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) context.getSystemService(
        Context.WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getMetrics(metrics);
    return metrics.heightPixels;
  }

  /**
   * Instantiates a view by class name using reflection.
   *
   * @param context The context for view initialization
   * @param className Fully qualified class name of the view
   * @return Instantiated view or null if creation failed
   */
  static View createViewByName(Context context, String className) {
    // A null or empty name returns null without reflection. The class must have a public
    // constructor taking only a Context. Any failure, including a non-View class, yields null.
    // Loading runs the class's static initializers.
    if (!TextUtils.isEmpty(className)) {
      try {
        Class<?> clazz = Class.forName(className, true, context.getClassLoader());
        Constructor<?> constructor = clazz.getConstructor(Context.class);
        constructor.setAccessible(true);
        return (View) constructor.newInstance(context);
      } catch (Exception e) {
        // Any failure to create the view yields null
      }
    }
    return null;
  }

}
