/*
 * Holds a decode state and the BitmapFactory options for one thread. The state starts as ALLOW,
 * and toString prints Cancel, Allow or ? for any other value.
 */
package eu.janmuller.android.simplecropimage;

import android.graphics.BitmapFactory;

final class ThreadStatus
{

    private ThreadStatus()
    {
        state = DecodeState.ALLOW;
    }


    @Override
    public final String toString()
    {
        return (new StringBuilder("thread state = "))
                .append(state == DecodeState.CANCEL ? "Cancel" : state == DecodeState.ALLOW ? "Allow" : "?")
                .append(", options = ")
                .append(options).toString();
    }

    public BitmapFactory.Options options;
    public int state;

    /**
     * The byte argument is ignored.
     */
    ThreadStatus( byte byte0 )
    {
        this();
    }
}
