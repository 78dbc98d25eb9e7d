package eu.janmuller.android.simplecropimage;

import android.graphics.BitmapFactory;

final class d
{

    private d()
    {
        a = b.b;
    }


    @Override
    public final String toString()
    {
        return (new StringBuilder("thread state = "))
                .append(a == 1 ? "Cancel" : a == 2 ? "Allow" : "?")
                .append(", options = ")
                .append(b_3).toString();
    }

    public BitmapFactory.Options b_3;
    public int a;

    d( byte byte0 )
    {
        this();
    }
}
