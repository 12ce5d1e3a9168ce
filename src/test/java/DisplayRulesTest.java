/*
 * Checks three display rules. Buffer drops its oldest line when full and counts every push;
 * ChatCanvas turns colour text into a Color; MultiLineCanvas splits its text into lines, read back
 * from its preferred height.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import org.junit.Test;

public class DisplayRulesTest {

	@Test
	public void bufferKeepsTheNewestAndCountsEveryPush() {
		Buffer B = new Buffer(2);
		B.push("a");
		B.push("b");
		B.push("c");
		assertEquals("[b, c]", B.toString());
		// TotalIn counts all three pushes, including the dropped "a". Reset sets it back to zero.
		assertEquals(3, B.TotalIn);
		B.reset();
		assertEquals(0, B.size());
		assertEquals(0, B.TotalIn);
	}

	@Test
	public void colorsComeFromHexOrTheTable() {
		ChatCanvas C = new ChatCanvas(new Buffer(5));
		// A hex value with or without '#' and a quoted colour name are all accepted. Anything else
		// gives DefaultColor.
		assertEquals(Color.red, C.colConvert("#ff0000"));
		assertEquals(Color.red, C.colConvert("ff0000"));
		assertEquals(Color.red, C.colConvert("\"red\""));
		assertEquals(C.DefaultColor, C.colConvert("no such colour"));
	}

	// Lines shown, read from the height the canvas asks for.
	static int lines(MultiLineCanvas M) {
		int H = M.getFontMetrics(M.getFont()).getHeight();
		// The preferred height divided by the font's line height gives the number of lines. For
		// example, 3 lines at a 15-pixel height give 45, and 45 / 15 = 3.
		return M.getPreferredSize().height / H;
	}

	@Test
	public void multiLineCanvasWrapsAtSpacesAndSplitsAtItsEolChar() {
		Panel P = new Panel();
		P.setFont(new Font("Dialog", Font.PLAIN, 12));
		MultiLineCanvas Wrapped = new MultiLineCanvas(), Split = new MultiLineCanvas('|');
		P.add(Wrapped);
		P.add(Split);
		// At 60 pixels the five words wrap at spaces onto three or more lines. The '|' canvas
		// starts a new line at each '|' but does not wrap at spaces when given 400 pixels.
		Wrapped.setForceWidth(60);
		Wrapped.setText("alpha beta gamma delta epsilon");
		assertTrue(lines(Wrapped) >= 3);
		Split.setForceWidth(400);
		Split.setText("one|two|three");
		assertEquals(3, lines(Split));
		Split.setText("one two three");
		assertEquals(1, lines(Split));
		Font Big = new Font("Dialog", Font.BOLD, 20);
		Split.setFont(Big);
		assertEquals(Big, Split.getFont());
	}
}
