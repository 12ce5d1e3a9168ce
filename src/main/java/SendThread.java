/*
 * Queues strings from any thread through addBuff and writes them in order from its own thread to a
 * DataOutputStream. run takes the head of the queue under the queue's lock, then writes and
 * flushes it under the stream's lock. While the queue is empty it waits on the thread's own
 * monitor, and addBuff wakes it.
 */
import java.io.DataOutputStream;
import java.util.Vector;

public class SendThread extends Thread {
	  public SendThread(SendListener O, DataOutputStream S) {
        super();
	    TheStream=S;
	    TheSender=O;
	  }
     Vector TheBuffer=new Vector();
     DataOutputStream TheStream;
     SendListener TheSender;

     public void run() {
         String mess=null;
         while(true) {
             synchronized(TheBuffer) {
                 if (TheBuffer.size()>0) {
                     mess=(String)TheBuffer.elementAt(0);
                     TheBuffer.removeElementAt(0);
                 }
             }
             if (mess!=null) {
                 try {
                     synchronized(TheStream) {
                         TheStream.writeBytes(mess);
                         TheStream.flush();
                         mess=null; }
                 } catch (Exception E) {
                     E.printStackTrace();
                     System.err.println("Exception while sending");
                     mess=null; disconnect(); }
             } else {
                 try{
                     // The queue is checked again under this monitor, so a string that addBuff
                     // queued after the check above is not missed: its notify waits for the wait.
                     synchronized(this) { if (TheBuffer.size()==0) this.wait(); }
                 } catch (InterruptedException e) {
                     break;
                 } catch (Exception e) { e.printStackTrace();}
             }
         }
     }

     public void addBuff(String s) {
         synchronized(TheBuffer) { TheBuffer.addElement(s); }
         synchronized(this)  { this.notify(); }
     }

    public void disconnect() { TheSender.onSocketFailure(); }
}
