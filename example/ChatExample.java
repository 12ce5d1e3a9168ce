/*
 * Runs a chat window that shows typed lines and the host-lookup messages from a WaitPanel, and
 * keeps chat mail in memory. Text typed into the input reaches actionPerformed, which hands it to
 * show; show queues the line in the Buffer, tells the canvas, and scrolls the pane to the bottom.
 * The wait callbacks also feed show, so lookup progress and failures appear as chat lines. Sent
 * mail is stored in Mails and reported sent at once; mailReload replays it into the mail reader,
 * which exists only after the Mail button has been pressed once.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * An example of the program that uses these classes: a chat window that looks its host up, echoes
 * what is typed, and keeps chat mail in memory. No server is contacted.
 */
public class ChatExample extends Frame implements WaitContainer, ActionListener {

	String Host;
	/**
	 * Lines wait here until the canvas draws them; once 100 lines are waiting, the oldest are
	 * dropped first.
	 */
	Buffer TheBuffer = new Buffer(100);
	ChatCanvas TheCanvas = new ChatCanvas(TheBuffer);
	ChatScrollPane ThePane = new ChatScrollPane(TheCanvas);
	HistoryTextField TheInput = new HistoryTextField(20);
	Button MailButton = new Button("Mail");
	CMailDialog TheMailDialog;
	// Each mail kept is {to, text}.
	Vector Mails = new Vector();

	public ChatExample(String _Host) {
		super("Chat example");
		Host = _Host;
		// The scroll pane gets 85% of the height and the input field gets the rest.
		add(new SplitPanel(ThePane, "85%", TheInput), BorderLayout.CENTER);
		add(MailButton, BorderLayout.SOUTH);
		TheInput.addActionListener(this);
		MailButton.addActionListener(this);
		TheCanvas.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The result is the nick of the bold-prefixed line under the point, or null for a
				// plain line or empty space.
				String Nick = TheCanvas.getClickData(e.getPoint());
				if (Nick != null)
					new WriteCMailDialog(ChatExample.this, ChatExample.this, Nick.trim(), null).setVisible(true);
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole process.
				System.exit(0);
			}
		});
		setSize(500, 400);
		setVisible(true);
		// Created last, once the window is visible. Its lookup reports come back through the wait
		// callbacks below.
		new WaitPanel(this);
	}

	public static void main(String[] args) {
		new ChatExample(args.length > 0 ? args[0] : "localhost");
	}

	/**
	 * The line must be in the buffer before onNewData, because the canvas reads its lines from
	 * that buffer.
	 */
	void show(String Line) {
		TheBuffer.push(Line);
		TheCanvas.onNewData();
		ThePane.gotoBottom();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == MailButton) {
			// Built only once and then reused, so mailReload and later opens reach the same
			// reader.
			if (TheMailDialog == null) TheMailDialog = new CMailDialog(this, this);
			TheMailDialog.setVisible(true);
		} else if (TheInput.getText().length() > 0) {
			show("<b>me</b> " + TheInput.getText());
			// Stores the line in the up/down history and clears the field for the next line.
			TheInput.pushAndBlank(TheInput.getText());
		}
	}

	// ---- MailSender: the mail is kept in memory
	public void mailReload() {
		// Each stored body is sent as mail from "me", with its newlines turned into <br>. For
		// example, "hi\nthere" becomes "<b>From me</b><br>hi<br>there" followed by a newline.
		for (int i = 0; i < Mails.size(); i++) {
			String[] Mail = (String[]) Mails.elementAt(i);
			// The reader drops the last character, the end of the message.
			TheMailDialog.incomingMail(queryNick(), queryNick(),
				"<b>From " + queryNick() + "</b><br>" + Mail[1].replace("\n", "<br>") + "\n");
		}
		// Called even when no mail is stored; the reader then says it has no mail.
		TheMailDialog.endOfMail();
	}

	public void mailFlush() {
		Mails.removeAllElements();
	}

	public String queryNick() {
		return "me";
	}

	public boolean mailSend(String destNick, String text, MailWriter w) {
		// Stored as {recipient, text}. Returning true tells the writer dialog that the mail was
		// accepted.
		Mails.addElement(new String[] {destNick, text});
		mailSendResult(w, MailWriter.MSG_SENT);
		return true;
	}

	public void mailSendResult(MailWriter w, int resultNo) {
		w.sendMailResult(resultNo);
	}

	public void mailAbortSend(MailWriter w) { }

	// ---- WaitContainer: the messages are shown in the chat
	public String getWaitIP() { return Host; }
	/**
	 * Port 0, since no server is contacted.
	 */
	public int getWaitPort() { return 0; }
	public String getWaitNick() { return queryNick(); }
	public String getWaitOpId() { return null; }
	public String getWaitPassword() { return null; }
	public Frame getFrame() { return this; }
	/**
	 * Both failure forms just show the error. WaitPanel uses the two-argument form with reconnect
	 * set to true.
	 */
	public void waitConnectFailure(String error) { show(error); }
	public void waitConnectFailure(String error, boolean reconnect) { show(error); }
	public void waitConnectSuccess() { }
	public void waitDisconnected(String reason) { show(reason); }
	public void waitProgress(String msg) { show(msg); }
	public void waitAddResponse(boolean success, String pairname) { }
	public void waitNotifyNewMail(boolean dummy) { }
	public void waitNotifyMailMessage(String from, String subject, String text) { show(from + ": " + subject); }
	public void waitRequestReadCMail() { }
}
