/*
 * Do-nothing ReceiveListener that keeps the buffer handed to it; subclasses override the
 * callbacks.
 */
import java.util.Vector;

public class ReceiveAdapter implements ReceiveListener {
	Vector TheBuff;
	
	public ReceiveAdapter() {
		super();
	}

	public void onNewData() { };
	public void onSocketFailure() { };
	public void setBuffer(Vector TheBuffer) {
		TheBuff=TheBuffer;
	}

}
