package app.sdk.bridge;

/**
 * A result for the game, posted on EventBus and sent on to Unity by the game activity.
 */
public class EventMessage {

    private final int type;
    private final Object[] args;

    public EventMessage(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
