package eu.janmuller.android.simplecropimage;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class c
        implements Iterable
{

    public final void add( Thread thread )
    {
        a.put(thread, null );
    }


    @Override
    public final Iterator iterator()
    {
        return a.keySet().iterator();
    }


    private final WeakHashMap a = new WeakHashMap();

}
