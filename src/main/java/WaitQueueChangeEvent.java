/**
 * Event carrying a type code (EMPTY, MESSAGE, CHAT or MAIL) and an optional sender. It has no
 * setters, and the one-argument constructor leaves the sender null.
 */
public class WaitQueueChangeEvent {

    public static final int EMPTY = 0;
    public static final int MESSAGE = 1;
    public static final int CHAT = 2;
    public static final int MAIL = 3;

    protected int Type;
    protected String From;

    public WaitQueueChangeEvent(int type) {
        Type=type;
    }

    public WaitQueueChangeEvent(int type, String from) {
        Type=type;
        From=from;
    }

    public int getType() {
        return Type;
    }

    public String getFrom() {
        return From;
    }
}
