package app.download.core;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DownloadState {

    public int state, progress;

    public boolean enabled = true;

    public DownloadState(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 246) + progress + HexDecryptUtils.decrypt(new byte[]{}, 92) + enabled + HexDecryptUtils.decrypt(new byte[]{}, 185)
                + state + "}";
    }
}
