/*
 * Shows short toasts centered on screen by posting them to a Handler created in onCreate. Each of
 * the three Runnable fields hands one message to activity(): two pass strings returned by
 * HexDecryptUtils.decrypt, and one passes the activity field. activity() needs onCreate to have
 * run first, because adView is null until then.
 */
package app.analytics.reporting.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Activity that shows short centered toast messages, posted through a Handler.
 */
public class EmptyMarker extends Activity {

  /** Callback that receives a message string. */
  public interface SdkBridge {
    void onMessage(String message);
  }

  public static SdkBridge bannerView;
  public ProgressDialog bindView;
  public Handler adView;

  /**
   * Read each time container runs, not when the Runnable is built, so later assignments change
   * what is shown.
   */
  public String activity = "";

  public Runnable adInfo2 =
      new Runnable() {
        @Override
        public void run() {
          activity(
              HexDecryptUtils.decrypt(
                  new byte[] {},
                  190));
        }
      };

  public Runnable adInfo =
      new Runnable() {
        @Override
        public void run() {
          activity(
              HexDecryptUtils.decrypt(
                  new byte[] {},
                  248));
        }
      };

  public Runnable container =
      new Runnable() {
        @Override
        public void run() {
          activity(activity);
        }
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created on the thread running onCreate, so posted toasts run on that thread's looper.
    adView = new Handler();
  }

  public void activity(String message) {
    adView.post(
        new Runnable() {
          @Override
          public void run() {
            Toast toast = Toast.makeText(EmptyMarker.this, message, Toast.LENGTH_SHORT);
            // Zero offsets keep the toast exactly centered.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          }
        });
  }
}
