import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.ImageObserver;
import org.junit.After;
import org.junit.Test;

public class DialogsTest {
	Frame F = new Frame();

	@After
	public void close() {
		F.dispose();
	}

	// Shows a modal dialog from the event queue and waits until it is on screen.
	static void show(final Dialog D) throws Exception {
		EventQueue.invokeLater(new Runnable() { public void run() { D.setVisible(true); } });
		for (int i = 0; i < 200 && !D.isShowing(); i++) Thread.sleep(25);
		assertTrue(D.isShowing());
	}

	static void press(final java.awt.event.ActionListener D, final Component Button) throws Exception {
		EventQueue.invokeAndWait(new Runnable() { public void run() {
			D.actionPerformed(new ActionEvent(Button, ActionEvent.ACTION_PERFORMED, ""));
		}});
	}

	@Test
	public void messageDialogButtonStandsBelowTheTextAndHidesIt() throws Exception {
		MessageDialog D = new MessageDialog(F, "Title", "Heading", "Line one\u0001Line two", MessageDialog.OK);
		show(D);
		Component Text = null;
		for (Component C : D.getComponents())
			if (C instanceof MultiLineCanvas) Text = C;
		assertEquals("Ok", D.Cancel.getLabel());
		assertTrue(D.Cancel.getY() >= Text.getY() + Text.getHeight());
		assertTrue(D.Cancel.getY() > D.SeparatorCanvas.getY());
		assertTrue(D.SeparatorCanvas.getY() > D.HeadingLabel.getY());
		press(D, D.Cancel);
		assertFalse(D.isVisible());
	}

	@Test
	public void twoButtonDialogTellsWhichButtonClosedIt() throws Exception {
		TwoButtonDialog D = new TwoButtonDialog(F, "Title", "Sure?");
		D.add("Really quit?");
		show(D);
		press(D, D.Button1);
		assertFalse(D.isVisible());
		assertEquals(1, D.getResponse());
		show(D);
		press(D, D.Button2);
		assertEquals(2, D.getResponse());
	}

	@Test
	public void logoKeepsItsSizeWhileLoadingAndStopsOnError() {
		ImgCanvas C = new ImgCanvas();
		C.ImgW = 40;
		C.ImgH = 30;
		assertTrue(C.imageUpdate(null, ImageObserver.SOMEBITS, 0, 0, 40, 2));
		assertEquals(40, C.ImgW);
		assertEquals(30, C.ImgH);
		assertFalse(C.imageUpdate(null, ImageObserver.ERROR | ImageObserver.ABORT, 0, 0, -1, -1));
	}
}
