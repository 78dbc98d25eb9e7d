package eu.janmuller.android.simplecropimage;

import java.util.WeakHashMap;

public final class a_2
{
    private static a_2 b_3;

    private final WeakHashMap a = new WeakHashMap();






    public static synchronized a_2 a()
    {
        if ( b_3 == null ) {
            b_3 = new a_2();
        }
        return b_3;
    }









    private synchronized d a( Thread thread )
    {
        d state = (d) a.get( thread );
        if ( state == null ) {
            state = new d( (byte) 0 );
            a.put( thread, state );
        }

        return state;
    }











    // Marks the thread as cancelled and aborts any decode it has in progress.
    private synchronized void b( Thread thread )
    {
        d state = a( thread );
        state.a = b.a;
        if ( state.b_3 != null ) {
            state.b_3.requestCancelDecode();
        }
        notifyAll();
    }









    public final synchronized void a( c set )
    {
        for (Object group : set) {
            Thread thread = (Thread) group;
            b( thread );
        }
    }


    private a_2()
    {
    }
}
