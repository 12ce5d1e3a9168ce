/*
 * Checks that ChatCanvas maps a click to the nick of the line drawn under the point. The check is
 * repeated after the first drawing, after a resize, after lines are pushed while a drawing pass
 * runs, and after reset. Drawing happens on the canvas's own worker thread, so drawn polls until
 * the buffer is empty and no full redraw is pending.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import org.junit.After;
import org.junit.Test;

public class ChatCanvasTest {
	Frame F = new Frame();

	@After
	public void close() {
		F.dispose();
	}

	// Waits until the worker thread has drawn every pushed line and no full redraw is pending.
	static void drawn(ChatCanvas C) throws Exception {
		// Polls for at most 200 × 50 ms, which is ten seconds.
		for (int i = 0; i < 200 && (C.TheBuffer.size() > 0 || C.DrawAll); i++)
			Thread.sleep(50);
		// Entering and leaving the drawing lock waits out any pass still in progress.
		synchronized (C.DrawSynchObj) { }
		assertEquals(0, C.TheBuffer.size());
	}

	void assertClicks(ChatCanvas C) {
		// Rows are counted up from the bottom edge. The plain-text line gives null, the long bob
		// line fills two rows, alice is above it, and nothing is above alice.
		int H = C.Height, LH = C.LineHeight;
		assertNull(C.getClickData(new Point(5, H - LH / 2)));
		assertEquals("bob", C.getClickData(new Point(5, H - LH - LH / 2)));
		assertEquals("bob", C.getClickData(new Point(5, H - 2 * LH - LH / 2)));
		assertEquals("alice", C.getClickData(new Point(5, H - 3 * LH - LH / 2)));
		assertNull(C.getClickData(new Point(5, H - 4 * LH - LH / 2)));
	}

	@Test
	public void clickGivesTheNickOfTheLineUnderThePoint() throws Exception {
		final ChatCanvas C = new ChatCanvas(new Buffer(50));
		final ChatScrollPane Pane = new ChatScrollPane(C);
		EventQueue.invokeAndWait(new Runnable() { public void run() {
			F.add(Pane);
			F.setSize(500, 400);
			F.setVisible(true);
		}});
		StringBuffer Long = new StringBuffer("<b>bob</b> ");
		// Twenty-four words make the bob line wrap onto a second row at this width.
		for (int i = 0; i < 24; i++) Long.append("word ");
		String[] Lines = {"<b>alice</b> hello", Long.toString(), "plain &lt;text&gt;"};
		for (int i = 0; i < Lines.length; i++) {
			C.TheBuffer.push(Lines[i]);
			C.onNewData();
		}
		drawn(C);
		assertEquals(3, C.TheParsedBuffer.size());
		assertClicks(C);

		EventQueue.invokeAndWait(new Runnable() { public void run() {
			// The resize forces a full redraw, and the clicks must map to the same nicks
			// afterwards.
			F.setSize(500, 450);
			F.validate();
		}});
		drawn(C);
		assertClicks(C);

		// A line pushed while a pass runs is drawn without another onNewData(). A late layout may
		// still drop the image, so this waits until there is one to hold.
		Image Held = null;
		for (int i = 0; i < 200 && (Held = C.PreparedImg) == null; i++)
			Thread.sleep(50);
		synchronized (Held) {
			C.TheBuffer.push("first");
			C.onNewData();
			// The pause gives the worker time to start its pass and block on the held image before
			// the second line is pushed.
			Thread.sleep(300);
			C.TheBuffer.push("<b>carol</b> second");
			C.onNewData();
		}
		drawn(C);
		// The last line pushed is the bottom row, so a click there names carol.
		assertEquals("carol", C.getClickData(new Point(5, C.Height - C.LineHeight / 2)));

		Pane.gotoBottom();
		// After reset no parsed lines remain, so even a click on the bottom pixel row gives null.
		C.reset();
		assertEquals(0, C.TheParsedBuffer.size());
		assertNull(C.getClickData(new Point(5, C.Height - 1)));
	}
}
