/*
 * Builds and shows a full-window dialog with a price, a scrolling title, a close control and two
 * optional action views whose clicks are forwarded to listeners supplied later. The constructor
 * runs init, which takes one of two paths. If a layout found by resource name exists, it inflates
 * that layout into a RelativeLayout and sizes the content area, header image and close button by
 * hand from the screen size. Otherwise it inflates a second layout into a centred, wrap-content
 * window and wires views that are also found by name. The listener setters, setPercent and
 * setTitle then work on fields that init filled in; fields that the chosen path never looked up
 * stay null.
 */
package app.core.cache.task;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import java.text.DecimalFormat;

import app.core.common.util.display.DensityUtil;
import app.core.common.util.tools.AppContext;
import sdk.lib.core.common.base.utils.Logger5;

/**
 * Most view fields are assigned in only one of the two init paths, so code that uses them must
 * allow for null or be reached only after the matching path has run.
 */
public class EmptyMarker extends Dialog {
        public LinearLayout contentLayout;
        public LinearLayout startTime;
        public LinearLayout animated;
        public TextView dispatchShowReport;
        public TextView getViewBinder;
        public TextView adInfo;
        public TextView container;
        public ImageView notifyShown;
        public ImageView scale;
        public ImageView bannerView;
        /**
         * Both listeners start null, and the click handlers check for null before calling them, so
         * a click does nothing until a setter supplies a listener.
         */
        public View.OnClickListener adView = null;
        public View.OnClickListener activity = null;
        public View bindView;
        public View adInfo2;
        /**
         * Read from AppContext in init with a default of 0. A value of 0 puts the animated row
         * below the startTime row, 1 does the reverse, and any other value leaves both rows with
         * the params from their layout.
         */
        public int adType;
        /**
         * notifyAdShown and getContext hold resource ids rather than views; init uses each id both
         * to find a row and as the anchor of a BELOW rule for the other row.
         */
        public int notifyAdShown;
        public int getContext;
        //初始化一个新的实例EmptyMarker。
        public EmptyMarker(Context context, int price, String title) {
            // super must run first because init calls getContext() and getWindow(), which need the
            // Dialog to exist.
            super(context);
            init(context, price, title);
        }

        /**
         * These static accessors let the anonymous click handlers read the listener field when the
         * click happens, so a listener set after construction still takes effect.
         */
        public static View.OnClickListener getAdView(EmptyMarker dialog) {
            return dialog.adView;
        }

        public static View.OnClickListener getActivity(EmptyMarker dialog) {
            return dialog.activity;
        }

        public static TextView getDispatchShowReport(EmptyMarker dialog) {
            return dialog.dispatchShowReport;
        }

        /**
         * 更新标题内容
         */
        @Override
        public void setTitle(CharSequence title) {
            // An empty title is ignored. adInfo is only looked up in the fallback path, so after
            // the custom-layout path this method changes nothing.
            if(title.length() > 0 && adInfo != null){
                adInfo.setText(title);
            }
        }

        /**
         * 设置按钮回调监听
         */
        public void setActivityListener(View.OnClickListener listener) {
            // The action view is shown only while a listener is set; passing null hides it again.
            // bindView is assigned in both init paths, which always run from the constructor.
            bindView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            activity = listener;
        }

        /**
         * 设置按钮回调监听
         */
        public void setAdViewListener(View.OnClickListener listener) {
            adInfo2.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            adView = listener;
        }

        /**
         * 设置进度百分比
         */
        public void setPercent(float percent) {
            // percent is a fraction that is truncated, not rounded: 0.25 gives 25, and 0.999 gives
            // 99 because 99.9 is cast down. Zero or negative values leave the text unchanged and
            // the views hidden. container is found only in the fallback path, so the custom layout
            // skips this.
            if (percent > 0 && container != null) {
                container.setText(Base64DecryptUtils.decrypt(new byte[]{}, 112) + (int) (percent * 100) + Base64DecryptUtils.decrypt(new byte[]{}, 179));
                container.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 初始化对话框布局
         */
        public void init(Context context, int price, String title){
            // getIdentifier returns 0 when no resource matches the name, so the layoutId > 0 test
            // below chooses between the custom layout and the fallback layout.
            Resources res = getContext().getResources();
            String pkgName = getContext().getPackageName();
            int layoutId; //先获取布局id 不同就调用不同的布局文件
            layoutId =  res.getIdentifier( Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 159), pkgName);
                // adType is read before the branch, but only the custom-layout path uses it to
                // arrange its rows.
                adType = AppContext.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 244), 0);
                Logger5.e(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 91) + adType + HexDecryptUtils.decrypt(new byte[]{}, 255) + price);
            //初始化布局
            if(layoutId  > 0) {
                // The cast requires the layout's root to be a RelativeLayout, because every rule
                // set below is a RelativeLayout rule. Inflating with a null parent drops the
                // root's own layout params; setContentView later supplies MATCH_PARENT instead.
                RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);

                // Both ids are kept in locals because the landscape branch reuses them as anchors
                // for the ABOVE and RIGHT_OF rules.
                int viewContentId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 234), getContext().getPackageName());
                int maskId  = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 48), getContext().getPackageName());
                // 内容视图区域
                contentLayout = (LinearLayout) mainView.findViewById(viewContentId);
                notifyShown = (ImageView) mainView.findViewById(maskId);
                dispatchShowReport = (TextView) mainView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 121), getContext().getPackageName()));
                getViewBinder = (TextView) mainView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 152), getContext().getPackageName()));
                adInfo2 = mainView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 118), getContext().getPackageName()));
                bindView = mainView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 15), getContext().getPackageName()));
                scale = (ImageView) mainView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 187), getContext().getPackageName()));

                notifyAdShown = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 63), getContext().getPackageName());
                getContext = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 175), getContext().getPackageName());

                startTime = (LinearLayout) mainView.findViewById(notifyAdShown);
                animated = (LinearLayout) mainView.findViewById(getContext);

                // The row placed second gets a 10dp top margin. For example, with adType 1 the
                // startTime row is laid out below the row whose id is in getContext.
                if (adType == 0){
                    RelativeLayout.LayoutParams  ll1_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll1_params.addRule(RelativeLayout.BELOW,notifyAdShown);
                    ll1_params.topMargin = DensityUtil.dip2px(context, 10);
                    animated.setLayoutParams(ll1_params);
                }else if (adType == 1) {
                    RelativeLayout.LayoutParams  ll1_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll1_params.addRule(RelativeLayout.BELOW,getContext);
                    ll1_params.topMargin = DensityUtil.dip2px(context, 10);
                    startTime.setLayoutParams(ll1_params);
                }

                // price is in hundredths and is cast to double before the division, so 1250
                // becomes 12.5 rather than the 12 that integer division would give; a fixed suffix
                // is then appended.
                if(price > 0){
                    DecimalFormat decimalFormat1=new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 57));
                    if(getViewBinder != null) {
                        String p = decimalFormat1.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 183);
                        getViewBinder.setText(p);
                    }
                }
                // A repeat limit of -1 makes the marquee repeat forever. The text view has to keep
                // focus for the marquee to scroll, so the click handler asks for focus again after
                // focus has moved elsewhere.
                if(title.length() > 0 && dispatchShowReport != null){
                    dispatchShowReport.setText(title);
                    dispatchShowReport.setHorizontallyScrolling(true);
                    dispatchShowReport.setMarqueeRepeatLimit(-1);
                    dispatchShowReport.setClickable(true);
                    dispatchShowReport.setFocusableInTouchMode(true);
                    dispatchShowReport.requestFocus();
                    dispatchShowReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDispatchShowReport(EmptyMarker.this).setClickable(true);
                            getDispatchShowReport(EmptyMarker.this).setFocusableInTouchMode(true);
                            getDispatchShowReport(EmptyMarker.this).requestFocus();
                        }
                    });
                }
                // In this path scale acts as the close button; it is used without a null check, so
                // the layout must contain it.
                scale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EmptyMarker.this.dismiss();
                    }
                });
                // As in the fallback path, the listener is looked up through the static getter
                // when the view is clicked.
                adInfo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdView(EmptyMarker.this) != null) {
                            getAdView(EmptyMarker.this).onClick(v);
                        }
                    }
                });
                bindView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity(EmptyMarker.this) != null) {
                            getActivity(EmptyMarker.this).onClick(v);
                        }
                    }
                });

                // The metrics come from the window's default display. Width greater than height is
                // treated as landscape; a square screen takes the portrait branch.
                DisplayMetrics dm = new DisplayMetrics();
                getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int widthPixels = dm.widthPixels;
                int heightPixels = dm.heightPixels;

                // androidBar is the header height (60dp) and fullHeight the base content size
                // (350dp). In landscape fullHeight is capped at the screen height; in portrait it
                // is used as is.
                int androidBar = DensityUtil.dip2px(getContext(), 60);
                int fullHeight = DensityUtil.dip2px(getContext(), 350);
                    Logger5.e(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 142) + fullHeight  + Base64DecryptUtils.decrypt(new byte[]{}, 147) + widthPixels + Base64DecryptUtils.decrypt(new byte[]{}, 185) + heightPixels );
                // Worked example, assuming dip2px gives 700 for 350dp, 120 for 60dp, 20 for 10dp
                // and 140 for 70dp on a 1920x1080 screen. 700 is under 1080, so no cap applies.
                // The content becomes 580 wide and 560 high, and the header becomes 700 - 280 =
                // 420 wide and 120 high.
                if (widthPixels > heightPixels){
                    if( fullHeight > heightPixels){
                        fullHeight = heightPixels;
                    }
                    int textMargin = DensityUtil.dip2px(getContext(), 10);
                        Logger5.e(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 47) + (fullHeight));
                        Logger5.e(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 155) + (androidBar));
                    RelativeLayout.LayoutParams Content_params = new RelativeLayout.LayoutParams(  fullHeight - androidBar, fullHeight - androidBar - textMargin);
                    // The bottom margin is the header height made negative, here -120 in the
                    // example above.
                    Content_params.bottomMargin = (androidBar) * -1;
                    Content_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    contentLayout.setLayoutParams(Content_params);

                    int btnWidth = DensityUtil.dip2px(getContext(), 70);
                    RelativeLayout.LayoutParams  ll1_params = new RelativeLayout.LayoutParams(fullHeight - (btnWidth) * 2, androidBar);
                    // For an ABOVE rule, a negative bottom margin moves the header down past the
                    // content's top edge, so the two views overlap by that amount.
                    ll1_params.bottomMargin = DensityUtil.dip2px(getContext(), -34);
                    ll1_params.topMargin = textMargin;
                    ll1_params.addRule(RelativeLayout.ABOVE,viewContentId);
                    ll1_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    notifyShown.setLayoutParams(ll1_params);

                    int adImageWidth = DensityUtil.dip2px(getContext(), 40);
                    RelativeLayout.LayoutParams  btnImage = new RelativeLayout.LayoutParams(adImageWidth, adImageWidth);
                    // The close button is a 40dp square placed to the right of the header image,
                    // then shifted 10dp right and 18dp down.
                    btnImage.addRule(RelativeLayout.RIGHT_OF,maskId);
                    btnImage.leftMargin = DensityUtil.dip2px(getContext(), 10);
                    btnImage.topMargin = DensityUtil.dip2px(getContext(), 18);
                    scale.setLayoutParams(btnImage);
                }else{
                    // In portrait the content fills the width less 30dp on each side. The header
                    // is inset 70dp on each side and overlaps the content by 22dp through its
                    // negative bottom margin.
                    int textMargin = DensityUtil.dip2px(getContext(), 30);
                    RelativeLayout.LayoutParams  Content_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullHeight );
                    Content_params.rightMargin = (textMargin);
                    Content_params.leftMargin = (textMargin);
                    Content_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    contentLayout.setLayoutParams(Content_params);

                    int btnWidth = DensityUtil.dip2px(getContext(), 70);
                    RelativeLayout.LayoutParams  ll1_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, androidBar);
                    ll1_params.rightMargin = (btnWidth);
                    ll1_params.leftMargin = (btnWidth);
                    ll1_params.bottomMargin = DensityUtil.dip2px(getContext(), -22);
                    ll1_params.addRule(RelativeLayout.ABOVE,viewContentId);
                    ll1_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    notifyShown.setLayoutParams(ll1_params);
                }

                // requestWindowFeature has to run before setContentView; Android throws if a
                // window feature is requested after content has been added.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                Window window = getWindow();
                if (window != null) {
                    // Flag value 2 is the dim-behind flag. Clearing it together with a dim amount
                    // of 0 leaves whatever is behind the dialog undimmed.
                    window.clearFlags(2);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A transparent, full-screen window with no decor padding makes the
                    // hand-computed positions above relative to the whole screen and shows only
                    // the inflated views.
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.setDimAmount(0.0F);
                }
                //无布局id 就调用布局文件
            }else {
                // The fallback path keeps the window centred and only as large as its content,
                // instead of using the full-screen sizing above.
                String packageName = context.getPackageName();
                Window window = this.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);
                // res and pkgName are fetched again from the constructor's context rather than the
                // dialog's, and layoutId is reused for the second layout.
                res = context.getResources();
                pkgName = context.getPackageName();
                layoutId =  res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 191), pkgName);
                // One text view in this layout is found through the compiled R id; every other
                // view is looked up by name at runtime.
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                ((TextView)viewGroup.findViewById(R.id.x_l)).setText(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                setContentView(viewGroup);
                int resourceId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 49), packageName);
                // The window background is replaced with a drawable that is also found by name. A
                // name with no match yields id 0.
                getWindow().setBackgroundDrawableResource(resourceId);
                // The findViewById calls from here on search the dialog's content, so they only
                // work because setContentView ran just above. The price is converted the same way
                // as in the first path.
                if(price > 0){
                    DecimalFormat decimalFormat=new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                    TextView text = (TextView)findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 198), context.getPackageName()));
                    if(text != null) {
                        String p = decimalFormat.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 7);
                        text.setText(p);
                    }
                }
                // Unlike the first path, the title view here is null-checked and gets no click
                // handler; focus is requested once so the marquee starts.
                if(title.length() > 0){
                    TextView text = (TextView)findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 28), context.getPackageName()));
                    if(text != null) {
                        text.setHorizontallyScrolling(true);
                        text.setMarqueeRepeatLimit(-1);
                        text.setClickable(true);
                        text.setFocusableInTouchMode(true);
                        text.requestFocus();
                        text.setText(title);
                    }
                }
                // container and bannerView are kept in fields so that setPercent can fill in the
                // text and show both views later.
                container = (TextView)findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 101), context.getPackageName()));
                bannerView = (ImageView)findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 139), context.getPackageName()));
                ImageButton btnClose = (ImageButton)findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 93), context.getPackageName()));
                if(btnClose != null) {
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EmptyMarker.this.dismiss();
                        }
                    });
                }
                // The ad view is looked up, given a forwarding click handler, and then hidden
                // until setAdViewListener is called with a listener that is not null.
                int idAdView = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 50), context.getPackageName());
                adInfo2 = findViewById(idAdView);
                if(adInfo2 != null){
                    adInfo2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getAdView(EmptyMarker.this) != null) {
                                getAdView(EmptyMarker.this).onClick(v);
                            }
                        }
                    });
                }
                // The view starts hidden whatever the layout says; only setAdViewListener makes it
                // visible.
                adInfo2.setVisibility(View.GONE);

                // bindView follows the same pattern as the ad view: it forwards clicks to the
                // activity listener and stays hidden until setActivityListener receives one.
                int idActivity = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 141), context.getPackageName());
                bindView = findViewById(idActivity);
                if(bindView != null){
                    bindView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity(EmptyMarker.this) != null) {
                                getActivity(EmptyMarker.this).onClick(v);
                            }
                        }
                    });
                }
                bindView.setVisibility(View.GONE);

                int idTest = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 234), context.getPackageName());
                // adInfo is found only in this path; setTitle writes to it later and skips the
                // write while it is null.
                adInfo = (TextView)findViewById(idTest);
            }
        }
}
