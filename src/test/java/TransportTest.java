/*
 * Joins SendThread and ReceiveThread through a loopback socket pair. It checks that every line
 * written arrives in order in the adapter's TheBuff with one onNewData call per line. It also
 * checks that end of stream stops the receiver without a failure call, and that a write to a
 * closed socket is reported once.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;

public class TransportTest {
	/**
	 * Written by the worker threads and read by the test thread, hence volatile.
	 */
	volatile int NewData, ReceiveFailures, SendFailures;

	@Test
	public void linesArriveInOrderAndBrokenWritesAreReported() throws Exception {
		ServerSocket Server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket Client = new Socket(InetAddress.getLoopbackAddress(), Server.getLocalPort());
		Socket Peer = Server.accept();
		ReceiveAdapter Receiver = new ReceiveAdapter() {
			public void onNewData() { NewData++; }
			public void onSocketFailure() { ReceiveFailures++; }
		};
		ReceiveThread In = new ReceiveThread(Receiver, new BufferedReader(new InputStreamReader(Peer.getInputStream())));
		SendThread Out = new SendThread(new SendListener() {
			public void onSocketFailure() { SendFailures++; }
		}, new DataOutputStream(Client.getOutputStream()));
		In.start();
		Out.start();
		Out.addBuff("one\n");
		// One buffer holding two lines still arrives as two separate entries.
		Out.addBuff("two\nthree\n");
		for (int i = 0; i < 200 && NewData < 3; i++) Thread.sleep(25);
		// The receiver adds to TheBuff from its own thread, so the test reads it under the same
		// lock.
		synchronized (Receiver.TheBuff) {
			assertEquals("[one, two, three]", Receiver.TheBuff.toString());
		}
		assertEquals(3, NewData);

		// Closing the client gives the peer's reader end of stream. The thread ends, and no
		// failure is counted.
		Client.close();
		In.join(5000);
		assertFalse(In.isAlive());
		assertEquals(0, ReceiveFailures);

		// With the client closed, this write fails, and exactly one failure is reported.
		Out.addBuff("lost\n");
		for (int i = 0; i < 200 && SendFailures == 0; i++) Thread.sleep(25);
		assertEquals(1, SendFailures);
		Out.interrupt();
		Peer.close();
		Server.close();
	}
}
