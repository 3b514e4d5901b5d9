package ads.nativead.view.container;

/**
 * The context of a shown native ad view (base.CDKeyDialog keeps it until close).
 */
public class AdContext {

    public interface Holder {
    }
}
