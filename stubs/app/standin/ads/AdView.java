package standin.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for an ad network's native or banner ad view (none is served): one solid coloured rectangle. */
public class AdView extends View {

    public AdView(Context context, int color) {
        super(context);
        setBackgroundColor(color);
    }
}
