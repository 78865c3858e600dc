/*
 * Serves one native ad image over Binder. The constructor stores a drawable, a uri, a scale, a
 * width and a height, and the getters return them. dispatchTransaction maps transaction codes 1 to
 * 6 onto those getters. For each handled code it writes a no-exception header and then the value
 * into the reply.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;

public final class NativeAdImage extends BaseBinder implements NativeAdImageInterface
{
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public NativeAdImage(Drawable drawable, Uri uri, double scale, int width, int height)
    {
        // This descriptor string names the interface the binder implements and is passed on to
        // BaseBinder unchanged.
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getWidth()
    {
        return width;
    }

    @Override
    public final int getHeight()
    {
        return height;
    }

    @Override
    public final RemoteObject getImage()
    {
        // Each call wraps the drawable in a new RemoteObjectWrapper; nothing is cached between
        // calls.
        return new RemoteObjectWrapper(this.drawable);
    }

    @Override
    public final Uri getUri()
    {
        return this.uri;
    }

    @Override
    public final double getScale()
    {
        return this.scale;
    }

    /**
     * Answers binder calls by transaction code; unknown codes return false.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
    {
        // The request parcel is never read, so each reply depends only on the stored fields. In
        // every handled case the header is written before the payload.
        switch(code)
        {
            case 1:
            {
                RemoteObject image = getImage();

                reply.writeNoException();
                ParcelSupport.writeInterface(reply, image);
            } break;

            case 2:
            {
                Uri imageUri = getUri();

                reply.writeNoException();
                ParcelSupport.writeParcelable(reply, imageUri);
            } break;

            case 3:
            {
                double imageScale = getScale();

                reply.writeNoException();
                reply.writeDouble(imageScale);
            } break;

            case 4:
            {
                int imageWidth = getWidth();

                reply.writeNoException();
                reply.writeInt(imageWidth);

            } break;

            case 5:
            {
                int imageHeight = getHeight();

                reply.writeNoException();
                reply.writeInt(imageHeight);
            } break;

            case 6:
            {
                reply.writeNoException();
                // Code 6 has no backing field and always replies with a null map after the header.
                reply.writeMap(null);
            } break;

            default:
            {
                int mask = 7 & 0;
                // Returning false reports the code as not handled, and nothing has been written to
                // reply.
                return false;
            }
        }
        return true;
    }
}
