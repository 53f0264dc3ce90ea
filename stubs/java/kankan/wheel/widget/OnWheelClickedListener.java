// Stand-in for the Android-wheel library (kankan.wheel): only the members this app calls.
package kankan.wheel.widget;

/** Told when an item of a wheel is tapped. */
public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
