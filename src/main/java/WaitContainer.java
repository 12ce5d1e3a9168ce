/*
 * Declares what a display must provide beyond MailSender: a port, an IP, a nick, an op id, a
 * password and a parent Frame. It also names callbacks for connect failure or success,
 * disconnection, progress messages, add results and chat-mail notifications.
 */
import java.awt.Frame;

/* Interface to allow clients to provide a GUI display. */
public interface WaitContainer extends MailSender {
    public int getWaitPort();
    public String getWaitIP();
    public String getWaitNick();
    public String getWaitOpId();
    public String getWaitPassword();
    public Frame getFrame();

    public void waitConnectFailure(String error);
    public void waitConnectFailure(String error, boolean reconnect);

    public void waitConnectSuccess();
    public void waitDisconnected(String reason);
    public void waitProgress(String msg);
    public void waitAddResponse(boolean success, String pairname);
    public void waitNotifyNewMail(boolean dummy);
    public void waitNotifyMailMessage(String from, String subject, String text);
    public void waitRequestReadCMail();
}
