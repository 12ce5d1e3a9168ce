/*
 * Checks how WaitPanel reports a host lookup to its WaitContainer. The first call is always the
 * "Looking up" progress, made in the constructor. The second comes from the lookup thread: either
 * a progress call holding the address, or a failure with reconnect offered. Recorder queues each
 * call as text, and next takes them in order.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class WaitPanelTest {

	/** A client's side that records the wait callbacks. */
	static class Recorder implements WaitContainer {
		String Host;
		/**
		 * A blocking queue, because the second call arrives on the lookup thread.
		 */
		LinkedBlockingQueue Calls = new LinkedBlockingQueue();
		Recorder(String _Host) { Host = _Host; }
		public String getWaitIP() { return Host; }
		public void waitProgress(String msg) { Calls.add("progress " + msg); }
		public void waitConnectFailure(String error, boolean reconnect) { Calls.add("failure " + reconnect + " " + error); }
		public void waitConnectFailure(String error) { Calls.add("failure " + error); }
		public int getWaitPort() { return 0; }
		public String getWaitNick() { return null; }
		public String getWaitOpId() { return null; }
		public String getWaitPassword() { return null; }
		public Frame getFrame() { return null; }
		public void waitConnectSuccess() { }
		public void waitDisconnected(String reason) { }
		public void waitAddResponse(boolean success, String pairname) { }
		public void waitNotifyNewMail(boolean dummy) { }
		public void waitNotifyMailMessage(String from, String subject, String text) { }
		public void waitRequestReadCMail() { }
		public void mailReload() { }
		public void mailFlush() { }
		public String queryNick() { return null; }
		public boolean mailSend(String destNick, String text, MailWriter w) { return false; }
		public void mailSendResult(MailWriter w, int resultNo) { }
		public void mailAbortSend(MailWriter w) { }

		String next() throws InterruptedException {
			// Waits up to 30 seconds for the next call; on timeout the result is null and the test
			// fails.
			return (String) Calls.poll(30, TimeUnit.SECONDS);
		}
	}

	@Test
	public void lookupOfAKnownHostTellsItsAddress() throws Exception {
		Recorder R = new Recorder("localhost");
		new WaitPanel(R);
		// The first call is the progress message sent before the lookup starts.
		assertTrue(R.next().contains("localhost"));
		String Outcome = R.next();
		assertTrue(Outcome, Outcome.startsWith("progress "));
		// The reported address must match what InetAddress gives for the same name.
		assertTrue(Outcome, Outcome.contains(InetAddress.getByName("localhost").getHostAddress()));
	}

	@Test
	public void failedLookupOffersReconnect() throws Exception {
		// Names under .invalid are reserved so that they never resolve, which forces the failure
		// path.
		Recorder R = new Recorder("no-such-host.invalid");
		new WaitPanel(R);
		R.next();
		String Outcome = R.next();
		// "failure true" shows the two-argument form was used with reconnect set to true.
		assertTrue(Outcome, Outcome.startsWith("failure true "));
		assertTrue(Outcome, Outcome.contains("no-such-host.invalid"));
	}
}
