package ui.widget.state;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface EmptyMarker {

    /**
     * 保存状态
     *
     * @return 状态信息
     */
    @NonNull
    Parcelable saveState();

    /**
     * 恢复状态
     *
     * @param state 状态信息
     */
    void restoreState(@NonNull Parcelable state);
}
