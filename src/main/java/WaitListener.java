/**
 * Callback that receives a WaitQueueChangeEvent whenever the queue changes.
 */
public interface WaitListener { 
    public void waitQueueChange(WaitQueueChangeEvent e);
}
