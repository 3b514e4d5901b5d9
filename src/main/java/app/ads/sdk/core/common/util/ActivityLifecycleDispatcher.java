/*
 * Static view helpers for an ad layer: a visibility test on screen coverage, tagging of views with
 * a ClickAreaType string, inflate and findViewById wrappers that can apply that tag, and text
 * shortening for a TextView. Every inflate and find variant ends in inflateWith, inflateAndBind or
 * the two find methods, which tag only when both the view and the type are non-null.
 * applyTruncateWhenLaidOut puts off truncateText until the view has a positive width, since the
 * width check means nothing before layout.
 */
package app.ads.sdk.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import sdk.ads.core.base.common.utils.device.EmptyMarker;
import sdk.lib.core.common.base.utils.ResourceIds;

public class ActivityLifecycleDispatcher {

    // --------------------------- View 可见性 ---------------------------

    public static boolean isVisibleEnough(View view, double minRatio) {
        if (view == null) return false;

        // On KITKAT and later the platform attachment flag is used; older versions fall back to
        // isAttachedCompat.
        boolean attached;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            attached = view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow();
        } else {
            attached = view.getWindowVisibility() == View.VISIBLE && isAttachedCompat(view);
        }
        if (!attached) return false;

        Rect bounds = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, so a fully
        // clipped view fails before any ratio math.
        if (!view.getGlobalVisibleRect(bounds)) return false;

        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        // Only visible height counts, not width. Example: measured height 200 with minRatio 0.5
        // needs at least 100 visible pixels, so a visible rect 80 tall returns false; an
        // unmeasured view with zero size also returns false.
        return h > 0 && w > 0 && (bounds.bottom - bounds.top) >= h * minRatio;
    }

    /**
     * Below KITKAT a non-null window token stands in for attachment.
     */
    public static boolean isAttachedCompat(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) return v.isAttachedToWindow();
        return v.getWindowToken() != null;
    }

    // --------------------------- 点击区域绑定 ---------------------------

    public static <T extends View> void bindClickArea(T target, ClickAreaType type) {
        // Stores the type's tag string under a view tag id resolved at runtime through
        // ResourceIds.
        target.setTag(ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 5)), type.getTag());
    }

    public static <T extends View> ClickAreaType getClickAreaType(T target) {
        if (target == null) return null;
        // A missing tag or a non-String value yields null, not an exception.
        Object o = target.getTag(ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 19)));
        if (o instanceof String) {
            return ClickAreaType.typeOf(o.toString());
        }
        return null;
    }

    // --------------------------- 布局 inflate ---------------------------

    public static View inflateSimple(Context ctx, int res) {
        return inflateWith(ctx, res, null, null);
    }

    public static View inflateTyped(Context ctx, int res, ClickAreaType type) {
        return inflateWith(ctx, res, null, type);
    }

    public static View inflateInto(Context ctx, int res, ViewGroup parent) {
        return inflateWith(ctx, res, parent, null);
    }

    public static View inflateWith(Context ctx, int res, ViewGroup parent, ClickAreaType type) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // With a null parent the new root view is returned unattached; with a parent the layout is
        // added to it and the parent is returned, so the tag then lands on the parent.
        View view = inflater.inflate(res, parent);
        if (view != null && type != null) {
            bindClickArea(view, type);
        }
        return view;
    }

    public static View inflateAttached(ViewGroup parent, int res, boolean attach) {
        return inflateAndBind(parent, res, attach, null);
    }

    public static View inflateChild(ViewGroup parent, int res) {
        return inflateAndBind(parent, res, false, null);
    }

    public static View inflateAndBind(ViewGroup parent, int res, boolean attach, ClickAreaType type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // When attach is true the parent is returned with the child added; when false the child
        // comes back sized by the parent's layout params but not added.
        View view = inflater.inflate(res, parent, attach);
        if (view != null && type != null) {
            bindClickArea(view, type);
        }
        return view;
    }

    // --------------------------- findViewById 简化 ---------------------------

    public static <T extends View> T findActivityView(Activity act, int res) {
        // The generic return lets callers assign to any View subtype; a mismatched type fails with
        // ClassCastException at the call site.
        return act.findViewById(res);
    }

    public static <T extends View> T findChild(View parent, int res) {
        return parent.findViewById(res);
    }

    public static <T extends View> T findActivityAndBind(Activity act, int res, ClickAreaType type) {
        T v = findActivityView(act, res);
        if (v != null && type != null) {
            bindClickArea(v, type);
        }
        return v;
    }

    public static <T extends View> T findAndBind(View parent, int res, ClickAreaType type) {
        T v = findChild(parent, res);
        if (v != null && type != null) {
            bindClickArea(v, type);
        }
        return v;
    }

    // --------------------------- TextView 文本截断 ---------------------------

    public static void iconView(TextView iconView) {
        // The layout listener in applyTruncateWhenLaidOut calls this entry point.
        truncateText(iconView);
    }

    /**
     * 宽度不足时截断文本，并按截断后的文本调整 TextView 宽度
     */
    public static void truncateText(TextView tv) {
        CharSequence textCs = tv.getText();
        if (textCs == null) return;

        String text = textCs.toString();
        if (TextUtils.isEmpty(text)) return;

        TextPaint paint = tv.getPaint();
        if (paint == null) return;

        int textWidth = (int) paint.measureText(text);

        // 如果 TextView 已给出足够宽度，不截断
        int tvWidth = tv.getWidth();
        int paddingLeft = tv.getPaddingLeft();
        int paddingRight = tv.getPaddingRight();
        // Usable width is view width minus both paddings and must strictly exceed the text width
        // to skip shortening; before layout the width is 0, so the text would always be shortened.
        if (tvWidth - paddingLeft - paddingRight > textWidth) {
            return; // 足够显示，不截断
        }

        // 超长时只保留前6个字符，再追加后缀
        int maxChars = 6;
        // Example: a 12-character label becomes its first 6 characters plus a suffix; text of 6 or
        // fewer characters keeps its content, but the width is still recomputed below.
        if (text.length() > maxChars) {
            text = text.substring(0, maxChars) + HexDecryptUtils.decrypt(new byte[]{}, 24);
        }

        int truncatedWidth = (int) paint.measureText(text);
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        if (lp != null) {
            // New width is the shortened text width plus both paddings plus 6 dp of slack; without
            // layout params only the text is replaced.
            lp.width = truncatedWidth + tv.getPaddingLeft() + tv.getPaddingRight()
                    + EmptyMarker.dpToPx(tv.getContext(), 6.0F);
            tv.setLayoutParams(lp);
        }

        tv.setText(text);
    }

    /**
     * 在 TextView 完成 layout 后再截断（防止宽度为 0）
     */
    public static void applyTruncateWhenLaidOut(TextView tv) {
        if (tv.getWidth() > 0) {
            truncateText(tv);
        } else {
            ViewTreeObserver vto = tv.getViewTreeObserver();
            // The listener may fire on several layout passes, so it checks the width each time.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (tv.getWidth() > 0) {
                        // Removing itself on the first positive width makes truncation run once.
                        tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ActivityLifecycleDispatcher.iconView(tv);
                    }
                }
            });
        }
    }

}
