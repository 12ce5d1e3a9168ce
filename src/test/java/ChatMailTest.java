/*
 * Tests the mail reader CMailDialog and the mail writer WriteCMailDialog against a Mailer that
 * records every MailSender call it receives. The reader tests feed mail by hand and check what is
 * shown. The writer tests check which texts reach mailSend and when the dialog hides.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class ChatMailTest {
	Frame F = new Frame();

	/** A client's mail side that records the calls. */
	static class Mailer implements MailSender {
		Vector Calls = new Vector();
		boolean Accept = true;
		public void mailReload() { Calls.addElement("reload"); }
		public void mailFlush() { Calls.addElement("flush"); }
		public String queryNick() { return "me"; }
		public boolean mailSend(String destNick, String text, MailWriter w) {
			Calls.addElement("send " + destNick + ":" + text);
			return Accept;
		}
		public void mailSendResult(MailWriter w, int resultNo) { }
		public void mailAbortSend(MailWriter w) { }
	}

	Mailer M = new Mailer();

	@After
	public void close() {
		F.dispose();
	}

	@Test
	public void readerListsMailWithRepliesAndFlushes() throws Exception {
		CMailDialog D = new CMailDialog(F, M);
		D.setVisible(true);
		// Pressing Check must call mailReload and nothing else.
		D.actionPerformed(new java.awt.event.ActionEvent(D.CheckMail, 0, "Check"));
		assertEquals("[reload]", M.Calls.toString());
		// Each mail gives a From label that names the person and the nick and keeps the text after
		// the bold part. It also gives a reply button whose action command is the name followed by
		// the body lines, each ending in a newline.
		D.incomingMail("alice", "Alice A", "<b>From Alice</b> 12 Dec</br><br>Hello there<br>x");
		D.incomingMail("bob", "Bob B", "<b>From Bob</b><br>Hi<br>x");
		D.endOfMail();
		// The title ends with the number of mails received before endOfMail.
		assertTrue(D.getTitle(), D.getTitle().endsWith(" - 2 messages"));
		Vector Replies = new Vector(), Froms = new Vector();
		for (Component C : D.MailPanel.getComponents()) {
			if (C instanceof Button) Replies.addElement(((Button) C).getActionCommand());
			if (C instanceof Label) Froms.addElement(((Label) C).getText());
		}
		assertEquals("[Alice A\nHello there\n, Bob B\nHi\n]", Replies.toString());
		assertTrue(Froms.toString(), Froms.contains("From Alice A (alice) 12 Dec"));
		// The "retrieving" label is taken off the panel once the mail is listed.
		assertFalse(D.RetrievingLable.getParent() == D.MailPanel);

		// Flush calls mailFlush. The panel then holds only the no-mail label.
		D.actionPerformed(new java.awt.event.ActionEvent(D.FlushMail, 0, "Flush"));
		assertEquals("[reload, flush]", M.Calls.toString());
		assertEquals("You have no mail", D.RetrievingLable.getText());
		assertEquals(1, D.MailPanel.getComponentCount());
	}

	@Test
	public void readerWithNoMailSaysSo() throws Exception {
		CMailDialog D = new CMailDialog(F, M);
		D.setVisible(true);
		D.endOfMail();
		assertEquals("You have no mail", D.RetrievingLable.getText());
		assertTrue(D.getTitle(), D.getTitle().endsWith(" - 0 messages"));
	}

	@Test
	public void writerSendsTrimmedTextAndHidesWhenQueued() throws Exception {
		WriteCMailDialog D = new WriteCMailDialog(F, M);
		D.tfTo.setText("bob");
		D.taText.setText("  hi  ");
		// While the client refuses, the writer stays open. Once a send is accepted, it hides. Both
		// sends pass the text trimmed to "hi".
		M.Accept = false;
		// The dialog is modal, so it is shown from the event queue to avoid blocking the test.
		DialogsTest.show(D);
		DialogsTest.press(D, D.Send);
		assertTrue(D.isVisible());
		M.Accept = true;
		DialogsTest.press(D, D.Send);
		assertFalse(D.isVisible());
		assertEquals("[send bob:hi, send bob:hi]", M.Calls.toString());
	}

	@Test
	public void writerRefusesBadRecipientOrEmptyText() {
		WriteCMailDialog D = new WriteCMailDialog(F, M);
		// An empty recipient, a recipient with a space, and blank text are each refused before
		// mailSend is called.
		String[][] Bad = {{"", "hi"}, {"bo b", "hi"}, {"bob", "   "}};
		for (int i = 0; i < Bad.length; i++) {
			D.tfTo.setText(Bad[i][0]);
			D.taText.setText(Bad[i][1]);
			D.sendClicked();
		}
		assertEquals(0, M.Calls.size());
	}

	@Test
	public void replyFixesRecipientAndQuotesText() {
		// The first line names the fixed recipient, and every later non-empty line is quoted with
		// '>'. The blank line is dropped, and the sent text loses its trailing newline.
		WriteCMailDialog D = new WriteCMailDialog(F, M, "alice\nhello\n\nthere");
		assertEquals("alice", D.lblTo.getText());
		assertFalse(D.tfTo.isVisible());
		assertEquals(">hello\n>there\n", D.taText.getText());
		D.sendClicked();
		assertEquals("[send alice:>hello\n>there]", M.Calls.toString());
	}
}
