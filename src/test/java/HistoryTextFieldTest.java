/*
 * Checks that up and down keys step through the lines stored by pushAndBlank, newest first, and
 * stop at each end.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import org.junit.Test;

public class HistoryTextFieldTest {

	/**
	 * The key event goes straight to the field's handler, and the text is read back at once.
	 */
	static String key(HistoryTextField T, int Code) {
		T.keyPressed(new KeyEvent(T, KeyEvent.KEY_PRESSED, 0, 0, Code, KeyEvent.CHAR_UNDEFINED));
		return T.getText();
	}

	@Test
	public void upAndDownRecallEarlierEntries() {
		HistoryTextField T = new HistoryTextField(10);
		T.pushAndBlank("one");
		T.pushAndBlank("two");
		assertEquals("", T.getText());
		assertEquals("two", key(T, KeyEvent.VK_UP));
		assertEquals("one", key(T, KeyEvent.VK_UP));
		// Up at the oldest entry stays on it. Down past the newest entry gives an empty field.
		assertEquals("one", key(T, KeyEvent.VK_UP));
		assertEquals("two", key(T, KeyEvent.VK_DOWN));
		assertEquals("", key(T, KeyEvent.VK_DOWN));
		assertEquals("two", key(T, KeyEvent.VK_UP));
	}
}
