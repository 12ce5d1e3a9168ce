/*
 * Writes help files into a temporary folder and checks how HelpDialog parses them and moves
 * between topics. In these files a "*" line gives the topic label, "H" and "T" lines give the page
 * text, "L file|label" makes a clickable link, and "S file|label" adds a see-also entry. The tests
 * follow a link, go back, and return to the contents page, and they check that a line with an
 * unknown letter stops the parse.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpDialogTest {
	@Rule public TemporaryFolder Folder = new TemporaryFolder();

	String write(String Name, String Text) throws Exception {
		// The text is written as ISO-8859-1 bytes.
		Files.write(new File(Folder.getRoot(), Name).toPath(), Text.getBytes("ISO-8859-1"));
		// The folder path is returned with a trailing '/', so HelpDialog can put it in front of
		// file names.
		return Folder.getRoot().getPath() + "/";
	}

	String seeAlso(HelpDialog HD, int i) {
		return ((HelpDialog.HelpPanel.ClickArea) HD.SeeAlsoPanel.getComponent(i)).getText();
	}

	@Test
	public void followsLinksBackAndContents() throws Exception {
		write("a.hlp", "# topic a\n* Topic A\nH Head A\nT Text of a\nL b.hlp|Go to b\nS b.hlp|B\nS a.hlp|A again\n");
		String Path = write("b.hlp", "* Topic B\nH Head B\nT Text of b\nL a.hlp|Go to a\nS a.hlp|A\nS b.hlp|B again\n");
		HelpDialog HD = new HelpDialog(new Frame(), "a.hlp", Path, "a.hlp");
		assertEquals("Topic A", HD.TopicLabel.getText());
		// Two S lines make three components, with the entries at indexes 1 and 2. Every entry but
		// the last ends with a comma.
		assertEquals(3, HD.SeeAlsoPanel.getComponentCount());
		assertEquals("B,", seeAlso(HD, 1));
		assertEquals("A again", seeAlso(HD, 2));
		// Back stays disabled until a second topic has been opened.
		assertFalse(HD.BackBtn.isEnabled());

		Component Link = null;
		for (Component C : HD.ThePanel.getComponents())
			if (C instanceof HelpDialog.HelpPanel.ClickArea) Link = C;
		assertEquals("Go to b", ((HelpDialog.HelpPanel.ClickArea) Link).getText());
		// Clicking the link opens b.hlp, and its see-also list is rebuilt in the same way.
		Link.dispatchEvent(new MouseEvent(Link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals("Topic B", HD.TopicLabel.getText());
		assertEquals("A,", seeAlso(HD, 1));
		assertEquals(3, HD.SeeAlsoPanel.getComponentCount());
		assertTrue(HD.BackBtn.isEnabled());

		HD.actionPerformed(new ActionEvent(HD.BackBtn, ActionEvent.ACTION_PERFORMED, "Back"));
		assertEquals("Topic A", HD.TopicLabel.getText());
		assertFalse(HD.BackBtn.isEnabled());

		// Contents opens the page named as the fourth constructor argument. The topic left behind
		// keeps Back enabled.
		HD.newHelpTopic("b.hlp");
		HD.actionPerformed(new ActionEvent(HD.ContentsBtn, ActionEvent.ACTION_PERFORMED, "Contents"));
		assertEquals("Topic A", HD.TopicLabel.getText());
		assertTrue(HD.BackBtn.isEnabled());
	}

	@Test
	public void unknownHeaderStopsTheParseKeepingEarlierLines() throws Exception {
		// "Q" is not a known line letter, so parsing stops there. Only "Before" is shown, and with
		// no contents page there is no Contents button.
		String Path = write("bad.hlp", "* Broken\nH Before\nQ not a header\nH After\n");
		HelpDialog HD = new HelpDialog(new Frame(), "bad.hlp", Path, null);
		assertEquals("Broken", HD.TopicLabel.getText());
		assertEquals(1, HD.ThePanel.getComponentCount());
		assertEquals("Before", ((Label) HD.ThePanel.getComponent(0)).getText());
		assertNull(HD.ContentsBtn);
	}
}
