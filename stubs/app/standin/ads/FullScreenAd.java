package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for an ad network's full-screen ad or rewarded video (none is served): it plays as one
 * solid colour over the whole screen and closes by itself after playMillis; a tap or Back closes
 * it early. A rewarded video is loaded before it is shown.
 */
public class FullScreenAd {

    public interface Listener {
        void onClosed(boolean playedToEnd);
    }

    private final int color;
    private final long playMillis;
    private boolean loaded = false;

    public FullScreenAd(int color, long playMillis) {
        this.color = color;
        this.playMillis = playMillis;
    }

    public void load(Runnable onLoaded) {
        loaded = true;
        onLoaded.run();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, Listener listener) {
        loaded = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(activity);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> dialog.cancel());
        dialog.setContentView(view);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            dialog.dismiss();
            listener.onClosed(true);
        };
        dialog.setOnCancelListener(d -> {
            handler.removeCallbacks(end);
            listener.onClosed(false);
        });
        dialog.show();
        handler.postDelayed(end, playMillis);
    }
}
