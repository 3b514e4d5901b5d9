/*
 * Builds a native ad container whose three layers are positioned from JSON layout data. bannerView
 * creates the views and wires their ids into an AdViewFactory.ContainerHolder. setImageViewParams
 * and setMediaViewParams put the creative into startTime. bindData reads the JSON from adInfo2,
 * sizes this view to the bounding box of all rectangles, places each layer inside it, then adds
 * the logo strip and registers the layers in dispatchShowReport. Every other method touches views
 * that bannerView creates, so it must run first; before it, startTime, animated and scale are
 * null.
 */
package ads.nativead.view.container.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.util.common.Logger4;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.container.AdViewFactory;
import ads.nativead.view.container.base.BaseAdView;

public class CDKeyDialog extends BaseAdView {
    public CDKeyDialog(@NonNull Context context, AdCallback ad) {
        super(context, ad);
        // The ad callback is joined to a decrypted prefix by string concatenation, so its
        // toString() is what gets logged.
        Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 37) + ad);
    }

    /**
     * The root child of this view, and the parent of the three layers that bindData positions.
     */
    public FrameLayout contentLayout;
    /**
     * Holds the image or media creative, and later the logo strip.
     */
    public FrameLayout startTime;
    /**
     * A plain colored rectangle whose position, size and color come from the first media entry in
     * the JSON.
     */
    public View animated;
    /**
     * A layer placed by the second media entry, or over animated's rectangle when there is none;
     * the holder registers it as the text view.
     */
    public TextView scale;

    /**
     * 底部广告标
     */
    public LinearLayout notifyShown;


    /**
     * 设置图片广告位 参数
     */
    @Override
    public void setImageViewParams(Bitmap bmp) {
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-size container, so bands may
        // show around it.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.cem);
        imageView.setImageBitmap(bmp);
        FrameLayout.LayoutParams mmm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mmm.gravity = Gravity.CENTER;
        startTime.addView(imageView, mmm);
    }


    /**
     * 设置视频广告位，参数
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view is given the same full-size, centered params as the image path, so either
        // creative fills startTime.
        FrameLayout.LayoutParams mmm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mmm.gravity = Gravity.CENTER;
        startTime.addView(mediaView, mmm);
    }

    /**
     * 初始化子View
     */
    @Override
    public void bannerView() {
        startTime = new FrameLayout(getContext());
        animated = new View(getContext());
        scale = new TextView(getContext());
        contentLayout = new FrameLayout(getContext());
        notifyShown = new LinearLayout(getContext());
        notifyShown.setOrientation(LinearLayout.HORIZONTAL);


        // FrameLayout draws later children over earlier ones, so this order stacks the creative at
        // the bottom, animated above it and scale on top.
        contentLayout.addView(startTime);
        contentLayout.addView(animated);
        contentLayout.addView(scale);


        // Wrap content, so contentLayout takes the size of the children laid out in bindData.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        addView(contentLayout, lp);


        // These ids must match the ones passed to the holder below, or it cannot find the views.
        startTime.setId(R.id.byv);
        animated.setId(R.id.p8z);
        scale.setId(R.id.fqh);

        // Both layers start transparent and only get a color if the JSON supplies a matching
        // value.
        animated.setBackgroundColor(Color.TRANSPARENT);
        scale.setBackgroundColor(Color.TRANSPARENT);
        notifyShown.setId(R.id.o87);

        // The holder maps the text, image container and logo to scale, startTime and notifyShown.
        // It is kept in the inherited bannerView field.
        AdViewFactory.ContainerHolder holder = new AdViewFactory.ContainerHolder(contentLayout);
        holder.setTextId(R.id.fqh);
        holder.setImageContainerId(R.id.byv);
        holder.setLogoId(R.id.o87);
        bannerView = holder;

    }

    /**
     * 设置布局参数
     */
    @Override
    public boolean bindData() {
        try {
            // Malformed JSON throws JSONException, which skips all layout below but still reaches
            // the logo and reporting code.
            String jsonString = adInfo2.getJsonString(HexDecryptUtils.decrypt(new byte[]{}, 219));
            JSONObject root = new JSONObject(jsonString);
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 238) + jsonString);
            JSONObject general = root.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            JSONArray mediaList = root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 234));


            // Layout is only applied when there is at least one media entry and a general object.
            // Otherwise every child keeps its default params.
            if (mediaList != null && mediaList.length() > 0 && general != null) {
                JSONObject back = null;
                JSONObject front = mediaList.optJSONObject(0);

                if (mediaList.length() > 1) {
                    back = mediaList.optJSONObject(1);
                    if (back != null) {
                        String colorBack = back.optString(HexDecryptUtils.decrypt(new byte[]{}, 220));
                        // The color is applied only when the string is non-empty and contains the
                        // decrypted marker.
                        if (!TextUtils.isEmpty(colorBack) && colorBack.contains(HexDecryptUtils.decrypt(new byte[]{}, 66))) {
                            scale.setBackgroundColor(Color.parseColor(colorBack));
                        }
                    }
                }
                String colorFront = front.optString(HexDecryptUtils.decrypt(new byte[]{}, 92));
                if (!TextUtils.isEmpty(colorFront) && colorFront.contains(Base64DecryptUtils.decrypt(new byte[]{}, 26))) {
                    animated.setBackgroundColor(Color.parseColor(colorFront));
                }

                // 背景
                int backgroundLeftMargin = front.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                int backgroundTopMargin = front.optInt(HexDecryptUtils.decrypt(new byte[]{}, 101));
                int backgroundWidth = front.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                int backgroundHeight = front.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 196));
                // Right and bottom edges come from origin plus size, e.g. left 10 and width 100
                // give 110. Missing keys read as 0 through optInt.
                int backgroundRightMargin = backgroundWidth + backgroundLeftMargin;
                int backgroundBottomMargin = backgroundHeight + backgroundTopMargin;


                // 其次按钮文字
                int answerLeftMargin = backgroundLeftMargin;
                // By default the answer rectangle copies the background, so with only one media
                // entry scale exactly covers animated.
                int answerTopMargin = backgroundTopMargin;
                int answerWidth = backgroundWidth;
                int answerHeight = backgroundHeight;
                int answerRightMargin = backgroundRightMargin;
                int answerBottomMargin = backgroundBottomMargin;
                if (back != null) {
                    // All four values come from the second entry once it exists, and missing keys
                    // become 0 instead of falling back to the background.
                    answerLeftMargin = back.optInt(HexDecryptUtils.decrypt(new byte[]{}, 98));
                    answerTopMargin = back.optInt(HexDecryptUtils.decrypt(new byte[]{}, 172));
                    answerWidth = back.optInt(HexDecryptUtils.decrypt(new byte[]{}, 86));
                    answerHeight = back.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 209));
                    answerRightMargin = answerLeftMargin + answerWidth;
                    answerBottomMargin = answerTopMargin + answerHeight;
                }
                // 广告素材容器
                int generalLeftMargin = general.optInt(HexDecryptUtils.decrypt(new byte[]{}, 109));
                // The rectangle for startTime, which holds the creative.
                int generalTopMargin = general.optInt(HexDecryptUtils.decrypt(new byte[]{}, 157));
                int generalWidth = general.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                int generalHeight = general.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 251));


                //最小左边位置和顶部位置
                int minLeftMargin = Math.min(Math.min(backgroundLeftMargin, answerLeftMargin), generalLeftMargin);
                int minTopMargin = Math.min(Math.min(backgroundTopMargin, answerTopMargin), generalTopMargin);
                //最大右边位置和底部位置
                int maxRightMargin = Math.max(Math.max(backgroundRightMargin, answerRightMargin), generalLeftMargin + generalWidth);
                int maxBottomMargin = Math.max(Math.max(backgroundBottomMargin, answerBottomMargin), generalTopMargin + generalHeight);


                // The box spans all three rectangles. For example, background (10,20,100x50),
                // answer (30,60,40x30) and general (0,0,120x60) give left 0, top 0, right 120 and
                // bottom 90, so the box is 120x90.
                int totalWidth = maxRightMargin - minLeftMargin;
                int totalHeight = maxBottomMargin - minTopMargin;

                // Margins put this view at the box's top-left corner in its parent, so they only
                // work if the parent honors FrameLayout margins.
                FrameLayout.LayoutParams root121212 = new FrameLayout.LayoutParams(totalWidth, totalHeight);
                root121212.topMargin = minTopMargin;
                root121212.leftMargin = minLeftMargin;

                setLayoutParams(root121212);
                FrameLayout.LayoutParams roota1 = new FrameLayout.LayoutParams(backgroundWidth, backgroundHeight);
                // Each child is offset relative to the box's corner. In the example above,
                // animated sits at (10,20), scale at (30,60) and startTime at (0,0).
                roota1.topMargin = backgroundTopMargin - minTopMargin;
                roota1.leftMargin = backgroundLeftMargin - minLeftMargin;
                animated.setLayoutParams(roota1);

                FrameLayout.LayoutParams roota3 = new FrameLayout.LayoutParams(answerWidth, answerHeight);
                roota3.topMargin = answerTopMargin - minTopMargin;
                roota3.leftMargin = answerLeftMargin - minLeftMargin;
                scale.setLayoutParams(roota3);

                FrameLayout.LayoutParams roota2 = new FrameLayout.LayoutParams(generalWidth, generalHeight);
                roota2.topMargin = generalTopMargin - minTopMargin;
                roota2.leftMargin = generalLeftMargin - minLeftMargin;
                startTime.setLayoutParams(roota2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The logo strip is anchored to the bottom-right of the creative container. It is added
        // whether or not the JSON was parsed.
        FrameLayout.LayoutParams lllt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lllt.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        startTime.addView(notifyShown, lllt);
        // Passes notifyShown to the inherited setGGLogo.
        setGGLogo(notifyShown);

        // The three positioned layers are added to the inherited dispatchShowReport collection.
        dispatchShowReport.add(animated);
        dispatchShowReport.add(startTime);
        dispatchShowReport.add(scale);
        // Returns true on every path, including when parsing failed and no layout was applied.
        return true;
    }

    @Override
    public String getViewType() {
        // The view type is a decrypted constant, not something computed.
        return Base64DecryptUtils.decrypt(new byte[]{}, 215);
    }
}
