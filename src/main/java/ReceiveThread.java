/*
 * Reads lines on its own thread, appends each to a Vector shared with the listener and calls
 * onNewData after every line. End of stream ends the thread quietly; a read exception calls
 * onSocketFailure.
 */
import java.io.BufferedReader;
import java.util.Vector;

public class ReceiveThread extends Thread {
	  Vector TheBuffer;
	  BufferedReader TheStream;
    ReceiveListener TheListener;
	  
      public ReceiveThread(ReceiveListener O, BufferedReader S) {
	     TheStream=S;
	     TheBuffer=new Vector();
         TheListener=O;
         // The buffer is handed over here, so the listener has it before run starts.
         O.setBuffer(TheBuffer);
	 }

     public void run() {
         String mess;
         while(true) {
             try {
                 mess=TheStream.readLine();
                 if (mess==null) {
                     return;
                 }
                 synchronized(TheBuffer) { TheBuffer.addElement(mess); }
                 TheListener.onNewData();
                 mess=null;
	         } catch (Exception E) {
                 disconnect();
                 return;
	         }
         }
     }

	 public void disconnect() {
        TheListener.onSocketFailure(); 
	 }
}
