package app.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.lib.core.common.base.utils.Logger5;
import app.widget.AppContextHolder;

public class PopupLayout extends FrameLayout implements DialogInterface {

    public AppContextHolder popupWindow;
    public View contentView;
    public WindowListener windowListener;

    public PopupLayout(Context context) {
        super(context);
        initPopup();
    }

    public final PopupLayout setContent(View view) {
        removeAllViews();
        this.contentView = view;
        addView(view);
        return this;
    }

    public final AppContextHolder createPopupWindow(Context context) {
        AppContextHolder popupWindow = null;
        if (this.contentView != null) {
            popupWindow = new AppContextHolder(contentView);
        } else {
            popupWindow = new AppContextHolder(context);
        }

        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(this);
        Rect padding = new Rect();
        popupWindow.getBackground().getPadding(padding);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWindowType(popupWindow, 1999);
        return popupWindow;
    }

    public void show() {
        if (popupWindow != null) {
            popupWindow.animate(new AppContextHolder.DismissListener() {
                @Override
                public void onDismiss() {
                    Logger5.info(Base64DecryptUtils.decrypt(new byte[]{}, 170),
                            HexDecryptUtils.decrypt(new byte[]{}, 45));
                }
            });
        }
    }

    public final void showAtLocation(View view, int gravity, int x, int y) {
        try {
            popupWindow.showAtLocation(view, gravity, x, y);
        } catch (Exception e) {
            Logger5.warn(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                    Base64DecryptUtils.decrypt(new byte[]{}, 251), e);
        }
    }

    // Calls a PopupWindow method taking the given int by reflection
    public final void setWindowType(PopupWindow window, int type) {
        Class<?> popupClass;
        try {
            popupClass = Class.forName(PopupWindow.class.getName());
        } catch (Exception e) {
            Logger5.error(HexDecryptUtils.decrypt(new byte[]{}, 124),
                    HexDecryptUtils.decrypt(new byte[]{}, 150), e);
            return;
        }
        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        try {
            popupClass.getDeclaredMethod(methodName, int.class).invoke(window, type);
        } catch (Exception e) {
            Logger5.error(HexDecryptUtils.decrypt(new byte[]{}, 124),
                    HexDecryptUtils.decrypt(new byte[]{}, 150), e);
        }
    }

    public void hide() {
        if (popupWindow != null) {
            popupWindow.animate(null);
        }
    }

    public final void initPopup() {
        popupWindow = createPopupWindow(getContext());
    }

    @Override
    public void cancel() {
        dismiss();
        removeAllViews();
    }

    public boolean isShowing() {
        try {
            return popupWindow.isShowing();
        } catch (Exception e) {
            Logger5.error(Base64DecryptUtils.decrypt(new byte[]{}, 65),
                    HexDecryptUtils.decrypt(new byte[]{}, 175), e);
            return false;
        }
    }

    @Override
    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            Logger5.error(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                    Base64DecryptUtils.decrypt(new byte[]{}, 228), e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (windowListener != null) {
                windowListener.onPopupAttached(this);
            }
        } catch (Exception e) {
            Logger5.error(HexDecryptUtils.decrypt(new byte[]{}, 102),
                    Base64DecryptUtils.decrypt(new byte[]{}, 112), e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (windowListener != null) {
                windowListener.onPopupDetached(this);
            }
        } catch (Exception e) {
            Logger5.error(HexDecryptUtils.decrypt(new byte[]{}, 69),
                    Base64DecryptUtils.decrypt(new byte[]{}, 246), e);
        }
    }

    public void setHeight(int height) {
        try {
            popupWindow.setHeight(height);
        } catch (Exception e) {
            Logger5.error(HexDecryptUtils.decrypt(new byte[]{}, 250),
                    HexDecryptUtils.decrypt(new byte[]{}, 60), e);
        }
    }

    public void setOnWindowListener(WindowListener listener) {
        this.windowListener = listener;
    }

    public void setOutsideDismiss(boolean outsideDismiss) {
        popupWindow.setOutsideTouchable(outsideDismiss);
    }

    public void setWidth(int width) {
        try {
            popupWindow.setWidth(width);
        } catch (Exception e) {
            Logger5.error(HexDecryptUtils.decrypt(new byte[]{}, 183),
                    Base64DecryptUtils.decrypt(new byte[]{}, 104), e);
        }
    }

    public interface WindowListener {
        void onPopupAttached(PopupLayout popupLayout);

        void onPopupDetached(PopupLayout popupLayout);
    }
}
