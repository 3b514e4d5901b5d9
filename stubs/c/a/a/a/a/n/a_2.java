// Stand-in for an obfuscated part of the ad SDK (c.a.a.a.a.n.a_2): not available. Only the listener through
// which the SDK's interstitial video view reports playback (names as the project's code implements them).
package c.a.a.a.a.n;

public interface a_2 {

    interface u6b1au7e92u8975u6b1au6b1au8070u6b1au8975_2 {
        /** Prepared. */
        void a();

        /** Mute changed. */
        void b(boolean mute);

        /** Progress: position and duration in milliseconds. */
        void a(int position, int duration);

        /** Played to the end. */
        void b();

        /** First frame shown. */
        void e();

        /** Error. */
        void d();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
