/*
 * Stand-in for the map SDK's map view: the SDK is a renderer that cannot be had here. It keeps what MapManager
 * sets (the centre, markers, route end points, venue and space, and the paused state) and draws nothing more.
 */
package here;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class MapView extends View {

    /** Each a {latitude, longitude} */
    public double[] center;
    public final ArrayList<double[]> markers = new ArrayList<double[]>();
    public double[] routeStart;
    public double[] routeEnd;

    public String venue;
    public String space;
    public boolean paused;

    public MapView(Context context) {
        super(context);
    }
}
