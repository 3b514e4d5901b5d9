package app.common.util.helper.ntp;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.common.util.helper.support.ActivityLifecycleDispatcher;
import app.sdk.core.util.common.Logger4;

/**
 *
 * String server: SNTP server address.
 *
 * timeout: Network timeout for receiving the datagram.
 */

public class AdInfo2 {

    public static class EmptyMarker extends Exception {
        public EmptyMarker(String message) {
            super(message);
        }
    }

    public long bindView;
    public long adView;
    public long activity;

    public boolean requestTime(String server, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(server);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            // Create and send a request packet.
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // NTP version 3, client mode.
            buffer[0] = 0x1B;

            // Send request.
            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTicks);
            socket.send(request);

            // Read response.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = SystemClock.elapsedRealtime();
            long responseTicks = requestTicks + (responseTime - requestTime);

            // Extract the results.
            byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            // Check validity.
            validateHeader(leap, mode, stratum, transmitTime);

            long roundTripTime = (responseTime - requestTime) - (transmitTime - receiveTime);
            // correct clock.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;

            // Save our results.
            Logger4.hasBadProperty(ActivityLifecycleDispatcher.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 44)
                    + address.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 23) + roundTripTime);
            Logger4.hasBadProperty(ActivityLifecycleDispatcher.TAG, HexDecryptUtils.decrypt(new byte[]{}, 252) + roundTripTime
                    + Base64DecryptUtils.decrypt(new byte[]{}, 56) + Base64DecryptUtils.decrypt(new byte[]{}, 172)
                    + clockOffset + Base64DecryptUtils.decrypt(new byte[]{}, 168));

            this.bindView = clockOffset;
            this.adView = responseTicks + clockOffset;
            this.activity = responseTime;
            return true;
        } catch (Exception e) {
            Logger4.hasBadProperty(ActivityLifecycleDispatcher.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 217) + server
                    + HexDecryptUtils.decrypt(new byte[]{}, 156) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Returns the clock offset computed from the last SNTP transaction.
     *
     * @return the clock offset in milliseconds.
     */
    public long getOffset() {
        return bindView;
    }

    /**
     * Returns the elapsed realtime at which the last SNTP response was received.
     */
    public long getElapsedRealtime() {
        return activity;
    }

    /**
     * Returns the corrected time at the moment the last SNTP response was received.
     */
    public long getAdjustedTime()  {
        return adView;
    }

    /**
     * Writes a Unix millisecond time into the buffer as an NTP timestamp.
     *
     * @param buffer
     *            a {@code byte} array containing the timestamp bytes.
     * @param offset
     *            the index in the {@code byte} array.
     * @param time
     *            the Unix timestamp to write in the buffer.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
            return;
        }

        long seconds = time / 1000;
        long milliseconds = time - seconds * 1000;

        // consider offset for number of seconds
        // between Unix epoch and SNTP epoch
        seconds += 2208988800L;

        // write seconds in big endian format
        buffer[offset++] = (byte) (seconds >> 24);

        buffer[offset++] = (byte) (seconds >> 16);

        buffer[offset++] = (byte) (seconds >> 8);

        buffer[offset++] = (byte) (seconds >> 0);

        long fraction = milliseconds * 0x100000000L / 1000;

        // write fraction in big endian format
        buffer[offset++] = (byte) (fraction >> 24);

        buffer[offset++] = (byte) (fraction >> 16);

        buffer[offset++] = (byte) (fraction >> 8);

        // Use a random number for the last byte of fractional seconds.
        buffer[offset++] = (byte) (Math.random() * 255.0);
    }

    /**
     * Reads an NTP timestamp from the buffer and converts it to Unix milliseconds.
     *
     * @param buffer
     *            a {@code byte} array containing the timestamp bytes.
     * @param offset
     *            the index in the {@code byte} array.
     *
     * @return the computed timestamp.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readInt32(buffer, offset);
        long fraction = readInt32(buffer, offset + 4);

        if ((seconds == 0) && (fraction == 0)) {
            return 0;
        }
        long result = ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
        return result;
    }

    /**
     * Reads 4 bytes of the buffer and returns as a long.
     *
     * @param buffer
     *            a {@code byte} array containing the timestamp bytes.
     * @param offset
     *            the index in the {@code byte} array.
     *
     * @return the computed number.
     */
    public final long readInt32(byte[] buffer, int offset) {
        int f1 = buffer[offset];
        int f2 = buffer[offset + 1];
        int f3 = buffer[offset + 2];
        int f4 = buffer[offset + 3];

        // Convert signed bytes to unsigned values.
        if ((f1 & 0x80) == 0x80) {
            // Mask off sign bit and add it as a separate value.
            f1 &= 0x7F;
            f1 += 128;
        }

        if ((f2 & 0x80) == 0x80) {
            // Mask off sign bit and add it as a separate value.
            f2 &= 0x7F;
            f2 += 128;
        }

        if ((f3 & 0x80) == 0x80) {
            // Mask off sign bit and add it as a separate value.
            f3 &= 0x7F;
            f3 += 128;
        }

        if ((f4 & 0x80) == 0x80) {
            // Mask off sign bit and add it as a separate value.
            f4 &= 0x7F;
            f4 += 128;
        }
        long result = ((long) f1 << 24) + ((long) f2 << 16) + ((long) f3 << 8) + f4;
        return result;
    }

    /*
    Validates the header of an NTP response.
     */
    public static void validateHeader(byte leap, byte mode, int stratum, long transmitTime ) throws EmptyMarker {
        if (leap == 3) {
            throw new EmptyMarker(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        }
        if (!(mode == 4 || mode == 5)) {
            throw new EmptyMarker(Base64DecryptUtils.decrypt(new byte[]{}, 76) + mode);
        }
        if ((stratum == 0) || (stratum > 15)) {
            throw new EmptyMarker(Base64DecryptUtils.decrypt(new byte[]{}, 251) + stratum);
        }
        if (transmitTime == 0) {
            throw new EmptyMarker(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        }
    }
}
