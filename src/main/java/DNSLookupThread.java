/*
 * Resolves a host name on its own thread and hands the address to the waiting panel, passing null
 * when the lookup fails.
 */
import java.net.InetAddress;

public class DNSLookupThread extends Thread {
	
	String Name;
	InetAddress TheAddress;
	WaitPanel Caller;
	
	public DNSLookupThread(String _Name, WaitPanel _Caller) {
		Name = _Name;
		Caller = _Caller;
	}
	
	public void run() {
		try {
			TheAddress = InetAddress.getByName(Name);
		} catch(Exception e) {
			TheAddress = null;
		}
		
		Caller.DNSLookupComplete(TheAddress);
	}
}
