import java.awt.Panel;
import java.net.InetAddress;

/**
 * Looks the container's host up in the background with a DNSLookupThread and tells the container
 * how the lookup went.
 */
public class WaitPanel extends Panel {

	WaitContainer Container;

	public WaitPanel(WaitContainer _Container) {
		Container = _Container;
		Container.waitProgress("Looking up " + Container.getWaitIP());
		// The lookup runs on its own thread, so this returns at once. DNSLookupComplete, and with
		// it the container callbacks, runs on that thread.
		new DNSLookupThread(Container.getWaitIP(), this).start();
	}

	/**
	 * Called by the DNSLookupThread; a null address means the lookup failed, and the container
	 * is told so with a reconnect offered.
	 */
	public void DNSLookupComplete(InetAddress TheAddress) {
		if (TheAddress == null) {
			Container.waitConnectFailure("Cannot find host " + Container.getWaitIP(), true);
		} else {
			Container.waitProgress("Found " + Container.getWaitIP() + " at " + TheAddress.getHostAddress());
		}
	}
}
