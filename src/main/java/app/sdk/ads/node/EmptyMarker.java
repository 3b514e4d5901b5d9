package app.sdk.ads.node;

public class EmptyMarker {
    // Stub body: always throws.
    public void init(int i) {
        // throw null raises NullPointerException; the int argument is never read.
        throw null;
    }
}
