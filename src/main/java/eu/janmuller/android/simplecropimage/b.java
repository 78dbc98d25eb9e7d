package eu.janmuller.android.simplecropimage;

final class b
{

    public static final int a = 1;
    public static final int b = 2;

    protected b()
    {
    }
}
