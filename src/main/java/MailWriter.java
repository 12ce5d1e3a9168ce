public interface MailWriter
{
	/* result constants */
	public static final int MSG_UNKNOWN_FAILURE = 0;
	public static final int MSG_NO_SUCH_NICK = 1;
	public static final int MSG_NO_CONNECTION = 2;
	/**
	 * Only MSG_SENT means success; the other codes name why the send failed.
	 */
	public static final int MSG_SENT = 3;

	/* Send a mail result
	 */
	public void sendMailResult(int resultno);

}
