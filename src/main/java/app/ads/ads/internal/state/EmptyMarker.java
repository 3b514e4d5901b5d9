/*
 * Lazily creates one shared instance, reachable through a static field, that holds a public long
 * starting at zero.
 */
package app.ads.ads.internal.state;

public class EmptyMarker {

    static public EmptyMarker activity;
    public long adView = 0;


    /**
     * Builds the instance on the first call, then returns that same object on every later call.
     */
    static public EmptyMarker adView() {
        if (EmptyMarker.activity == null) {
            EmptyMarker.activity = new EmptyMarker();
        }

        return EmptyMarker.activity;
    }

}
