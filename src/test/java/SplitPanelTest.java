/*
 * Checks how SplitPanel places its two parts and separator, and how dragging the separator moves
 * the split within limits and fires the listener. Also checks how PercentLayout reads its
 * constraint strings (percent, pixels, or empty for the preferred size) and places components by
 * alignment within insets.
 */
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class SplitPanelTest {
	int Resizes;

	static void mouse(SplitPanel S, int Id, int Y) {
		S.sep.dispatchEvent(new MouseEvent(S.sep, Id, 0, 0, 0, Y, 1, false));
	}

	@Test
	public void draggingTheSeparatorMovesTheShareWithinBounds() {
		// The preview lines are drawn into A's graphics, here an image of A's size, black at first.
		final BufferedImage Drawn = new BufferedImage(400, 180, BufferedImage.TYPE_INT_RGB);
		// Overriding getGraphics captures whatever the drag preview draws onto A.
		Canvas A = new Canvas() { public Graphics getGraphics() { return Drawn.createGraphics(); } };
		Canvas B = new Canvas();
		A.setBackground(Color.white);
		SplitPanel S = new SplitPanel(A, "30%", B);
		S.setListener(new SplitPanelListener() { public void resizeEvent() { Resizes++; } });
		Frame F = new Frame();
		F.setLayout(null);
		F.add(S);
		F.addNotify();
		S.setSize(400, 600);
		S.validate();
		// 30% of 600 is 180. The separator is 3 tall at y 180, and B starts at 183 with 600 − 183
		// = 417 left.
		assertEquals(180, A.getHeight());
		assertEquals(180, S.sep.getY());
		assertEquals(3, S.sep.getHeight());
		assertEquals(183, B.getY());
		assertEquals(417, B.getHeight());
		assertEquals(400, B.getWidth());

		mouse(S, MouseEvent.MOUSE_PRESSED, 1);
		mouse(S, MouseEvent.MOUSE_DRAGGED, -10);
		mouse(S, MouseEvent.MOUSE_DRAGGED, -20);
		// Only the latest preview line remains: row 170 is black again, while row 160 holds the
		// line.
		assertEquals(0, Drawn.getRGB(5, 170) & 0xffffff);
		assertTrue((Drawn.getRGB(5, 160) & 0xffffff) != 0);
		// Released 60 pixels below the press point, so A grows from 180 to 240, and the listener
		// fires once.
		mouse(S, MouseEvent.MOUSE_RELEASED, 61);
		assertEquals(240, A.getHeight());
		assertEquals(1, Resizes);

		mouse(S, MouseEvent.MOUSE_PRESSED, 1);
		// A release far below the panel is held back, leaving A at 540 of 600.
		mouse(S, MouseEvent.MOUSE_RELEASED, 2000);
		assertEquals(540, A.getHeight());
		assertEquals(2, Resizes);
		F.dispose();
	}

	@Test
	public void percentLayoutReadsPercentPixelsAndPreferredSize() {
		PercentLayout L = new PercentLayout(PercentLayout.VERTICAL);
		// Each of these strings must be rejected with IllegalArgumentException.
		String[] Refused = {"150%", "1"};
		for (int i = 0; i < Refused.length; i++) {
			try {
				L.addLayoutComponent(new Canvas(), Refused[i]);
				fail(Refused[i]);
			} catch (IllegalArgumentException e) { }
		}
		Panel P = new Panel(L);
		Component Preferred = new Canvas(), Pixels = new Canvas();
		Preferred.setPreferredSize(new Dimension(30, 20));
		// An empty constraint gives the preferred height of 20. "50" gives 50 pixels, placed
		// directly below at y 20.
		P.add(Preferred, "");
		P.add(Pixels, "50");
		P.setSize(100, 200);
		P.doLayout();
		assertEquals(20, Preferred.getHeight());
		assertEquals(20, Pixels.getY());
		assertEquals(50, Pixels.getHeight());
	}

	@Test
	public void percentLayoutPlacesLeftFromTheLeftAndRightFromTheFarEdge() {
		// With 5-pixel side insets in a width of 100, LEFT puts the 20-wide part at x 5 and RIGHT
		// puts it at 100 − 5 − 20 = 75.
		int[] Aligns = {PercentLayout.LEFT, PercentLayout.RIGHT}, Xs = {5, 75};
		for (int i = 0; i < Aligns.length; i++) {
			Panel P = new Panel(new PercentLayout(PercentLayout.HORIZONTAL, Aligns[i])) {
				public Insets getInsets() { return new Insets(0, 5, 0, 5); }
			};
			Canvas C = new Canvas();
			P.add(C, "20");
			P.setSize(100, 50);
			P.doLayout();
			assertEquals(Xs[i], C.getX());
		}
	}
}
