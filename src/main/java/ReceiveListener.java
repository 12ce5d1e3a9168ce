/*
 * Callbacks a ReceiveThread makes: buffer handover, each new line, read failure.
 */
import java.util.Vector;

public interface ReceiveListener {
	void onNewData();
	void onSocketFailure();
	void setBuffer(Vector TheBuffer);
}
