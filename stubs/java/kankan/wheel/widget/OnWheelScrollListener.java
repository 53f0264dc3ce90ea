// Stand-in for the Android-wheel library (kankan.wheel): only the members this app calls.
package kankan.wheel.widget;

/** Told when the user starts and stops scrolling a wheel. */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
