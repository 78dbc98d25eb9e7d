/*
 * Holds the two int decode states, cancel and allow, that a thread's status can take.
 */
package eu.janmuller.android.simplecropimage;

final class DecodeState
{

    public static final int CANCEL = 1;
    public static final int ALLOW = 2;

    protected DecodeState()
    {
    }
}
