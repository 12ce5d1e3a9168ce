public interface MailSender
{
	void mailReload();
	void mailFlush();

	/* Query the nick
	 */

	public String queryNick();

	/* Enqueue a new mail message. Return true if the
	 * mail is queued and will be sent, false otherwise
	 */

	public boolean mailSend(String destNick, String text,
				MailWriter w);

	/* Send a mail result to MailWriter
	 */

	public void mailSendResult(MailWriter w, int resultNo);

	/* abort a current mail transmission from a MailWriter,
	 * all messages in the current queue to this MailWriter
	 * should be removed from the queue, if any */

	public void mailAbortSend(MailWriter w);

}
