package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.model.callback;

public interface EmptyMarker {
    void adView(ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.model.data.EmptyMarker callback);
}
