/*
 * Set of threads held as weak keys of a WeakHashMap, so a thread no longer referenced elsewhere
 * can drop out; iteration yields the keys still present.
 */
package eu.janmuller.android.simplecropimage;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class ThreadSet
        implements Iterable
{

    public final void add( Thread thread )
    {
        threads.put(thread, null );
    }


    @Override
    public final Iterator iterator()
    {
        return threads.keySet().iterator();
    }


    private final WeakHashMap threads = new WeakHashMap();

}
