import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class SplitPanelTest {
	int Resizes;

	static void mouse(SplitPanel S, int Id, int Y) {
		S.sep.dispatchEvent(new MouseEvent(S.sep, Id, 0, 0, 0, Y, 1, false));
	}

	@Test
	public void draggingTheSeparatorMovesTheShareWithinBounds() {
		Canvas A = new Canvas(), B = new Canvas();
		SplitPanel S = new SplitPanel(A, "30%", B);
		S.setListener(new SplitPanelListener() { public void resizeEvent() { Resizes++; } });
		Frame F = new Frame();
		F.setLayout(null);
		F.add(S);
		F.addNotify();
		S.setSize(400, 600);
		S.validate();
		assertEquals(180, A.getHeight());
		assertEquals(180, S.sep.getY());
		assertEquals(3, S.sep.getHeight());
		assertEquals(183, B.getY());
		assertEquals(417, B.getHeight());
		assertEquals(400, B.getWidth());

		mouse(S, MouseEvent.MOUSE_PRESSED, 1);
		mouse(S, MouseEvent.MOUSE_RELEASED, 61);
		assertEquals(240, A.getHeight());
		assertEquals(1, Resizes);

		mouse(S, MouseEvent.MOUSE_PRESSED, 1);
		mouse(S, MouseEvent.MOUSE_RELEASED, 2000);
		assertEquals(540, A.getHeight());
		assertEquals(2, Resizes);
		F.dispose();
	}

	@Test
	public void percentLayoutReadsPercentPixelsAndPreferredSize() {
		PercentLayout L = new PercentLayout(PercentLayout.VERTICAL);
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
		P.add(Preferred, "");
		P.add(Pixels, "50");
		P.setSize(100, 200);
		P.doLayout();
		assertEquals(20, Preferred.getHeight());
		assertEquals(20, Pixels.getY());
		assertEquals(50, Pixels.getHeight());
	}
}
