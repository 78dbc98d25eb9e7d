/*
 * Process-wide singleton that records a decode state for each thread and can cancel the decodes of
 * a set of threads. Its methods are synchronized on the one instance, and notifyAll wakes any
 * thread waiting on it after a cancel. Entries are kept in a WeakHashMap keyed by Thread, so the
 * entry for a thread that is no longer referenced can be dropped.
 */
package eu.janmuller.android.simplecropimage;

import java.util.WeakHashMap;

public final class BitmapManager
{
    private static BitmapManager instance;

    private final WeakHashMap threadStatus = new WeakHashMap();






    /**
     * Creates the instance lazily; being synchronized keeps two threads from each making one.
     */
    public static synchronized BitmapManager getInstance()
    {
        if ( instance == null ) {
            instance = new BitmapManager();
        }
        return instance;
    }









    private synchronized ThreadStatus getOrCreateThreadStatus( Thread thread )
    {
        // Made on first use, so cancelling a thread that never decoded still records its CANCEL
        // state.
        ThreadStatus status = (ThreadStatus) threadStatus.get( thread );
        if ( status == null ) {
            status = new ThreadStatus( (byte) 0 );
            threadStatus.put( thread, status );
        }

        return status;
    }











    // Marks the thread as cancelled and aborts any decode it has in progress.
    private synchronized void cancelThreadDecoding( Thread thread )
    {
        ThreadStatus status = getOrCreateThreadStatus( thread );
        // Records the cancel first, so a decode that starts later for this thread can see it.
        status.state = DecodeState.CANCEL;
        if ( status.options != null ) {
            status.options.requestCancelDecode();
        }
        // Wakes threads waiting on this manager's monitor so they can re-check their state.
        notifyAll();
    }









    /**
     * Cancels each thread in the set in turn; the nested call takes the same monitor again, which
     * Java allows.
     */
    public final synchronized void cancelThreadDecoding( ThreadSet set )
    {
        for (Object entry : set) {
            Thread thread = (Thread) entry;
            cancelThreadDecoding( thread );
        }
    }


    private BitmapManager()
    {
    }
}
