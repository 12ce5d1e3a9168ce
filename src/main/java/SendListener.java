/**
 * Callback a SendThread makes when writing a queued string fails.
 */
public interface SendListener {
	void onSocketFailure(); 
}
