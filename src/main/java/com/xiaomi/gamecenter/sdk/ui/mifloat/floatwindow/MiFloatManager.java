package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.snwzl.mi.R;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import java.util.List;

/**
 * The floating ball on the game's activity. A host shows it with {@code createFloatView(activity)}
 * and {@code initFloatWindow()}; the ball hides half off its edge 3 s after use, a tap opens its menu
 * (the first time with a guide), and a drag moves it to the nearer side edge and saves the place.
 * Its work runs as tasks on the main thread; the handler's messages:
 * 1002 close the menu, 1003 hide at the edge, 1008 schedule the hiding, 1009 / 1010 hide at the
 * left / right edge, 1011 bring the ball back from the edge.
 */
public class MiFloatManager implements MiFloatView.FloatCallback, AndroidBug54971Workaround.KeyboardListener {
    private static final String TAG = "MiFloatManager";
    private static final float SHAKE_ACCELERATION = 2.5f * SensorManager.GRAVITY_EARTH;
    private static volatile MiFloatManager instance;
    public static MiFloatView mFloatView;

    public final WindowBounds bounds = new WindowBounds();
    /** The float window's size as the layout last measured it (x: width, y: height). */
    public final MiFloatPosition position = new MiFloatPosition();

    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private final FloatEventListener eventListener = new FloatEventListener(this);
    private Context context;
    private ViewGroup container;
    private View menuView;
    private View menuMask;
    private View tipView;
    private View menuPreview;
    private MiFloatPosition savedState;
    private SensorManager sensorManager;
    private boolean sensorHandedIn;
    private boolean showing;
    private boolean displaying;
    private boolean menuShowing;
    private long lastShake;

    /** Shaking the phone hides the ball or brings it back. */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            long now = SystemClock.elapsedRealtime();
            if (x * x + y * y + z * z > SHAKE_ACCELERATION * SHAKE_ACCELERATION && now - lastShake > 1000) {
                lastShake = now;
                if (showing) {
                    hideFloatWindow();
                } else {
                    showFloatWindow();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /** Called back when the sensor dialog closes. */
    public interface DismissCallback {
        void onDismiss();
    }

    public static MiFloatManager getInstance() {
        if (instance == null) {
            synchronized (MiFloatManager.class) {
                if (instance == null) {
                    instance = new MiFloatManager();
                }
            }
        }
        return instance;
    }

    /** Makes the ball for an activity, at its saved place. */
    public void createFloatView(Context context) {
        this.context = context;
        FloatViewUtils.removeFromParent(container);
        container = newContainer(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mFloatView = new MiFloatView(context);
        mFloatView.floatCallback = this;
        mFloatView.eventCallback = eventListener;
        mFloatView.keyboardCallback = this;
        mFloatView.sizeListener = new FloatLayoutListener(this, context);
        mFloatView.restoreState(FloatSettings.getPosition(context));
        menuView = LayoutInflater.from(context).inflate(R.layout.mifloat_menu, null);
        menuView.findViewById(R.id.mifloat_menu_hide).setOnClickListener(v -> {
            hideFloatView();
            hideFloatWindow();
            handler.post(new FloatToastTask(this));
        });
        menuView.findViewById(R.id.mifloat_menu_shake).setOnClickListener(v -> {
            hideFloatView();
            showSensorDialog(null);
        });
        menuMask = new View(context);
        menuMask.setBackgroundResource(R.color.mifloat_mask);
        menuMask.setOnClickListener(v -> hideFloatView());
        position.x = 0;
        position.y = 0;
    }

    /** Shows the ball on the activity given to createFloatView. */
    public void initFloatWindow() {
        updateFloatState(this);
        showFloatWindow();
    }

    public void showFloatWindow() {
        handler.post(new ShowFloatWindowTask(this, mFloatView.savePosition()));
    }

    public void hideFloatWindow() {
        handler.post(new HideFloatWindowTask(this));
    }

    /** Takes the ball, its menu and its tips off the screen; with refresh the window size is measured again. */
    public void cleanup(boolean refresh) {
        handler.post(new FloatCleanupTask(this, refresh));
    }

    /** Makes the ball again for the same activity and shows it. */
    public void restart() {
        handler.post(new FloatRestartTask(this));
    }

    /** Puts the ball back into the window at the place it has now. */
    public void reattach() {
        savedState = mFloatView.savePosition();
        handler.post(new ReattachFloatRunnable(this));
    }

    /** Lets the player use the ball, or greys it out. */
    public void setFloatAllowed(boolean allowed) {
        FloatSettings.setFloatAllowed(context, allowed);
        eventListener.onDisabled();
    }

    /** Asks whether shaking the phone may hide and show the ball. */
    public void showSensorDialog(DismissCallback callback) {
        Dialog dialog = new Dialog(context);
        View content = LayoutInflater.from(context).inflate(R.layout.mifloat_sensor_dialog, null);
        content.findViewById(R.id.mifloat_sensor_enable).setOnClickListener(new SensorEnableListener(this, dialog, callback));
        content.findViewById(R.id.mifloat_sensor_disable).setOnClickListener(new SensorDisableListener(this, dialog, callback));
        dialog.setContentView(content);
        dialog.show();
    }

    /** Closes the menu. */
    public void hideFloatView() {
        FloatViewUtils.removeFromParent(menuMask);
        FloatViewUtils.removeFromParent(menuView);
        menuShowing = false;
        eventListener.onScheduleHide();
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                hideFloatView();
                break;
            case 1003:
                handler.sendEmptyMessage(mFloatView.isAtRightEdge() ? 1010 : 1009);
                break;
            case 1008:
                eventListener.onScheduleHide();
                break;
            case 1009:
                mFloatView.hideLeft();
                break;
            case 1010:
                mFloatView.hideRight();
                break;
            case 1011:
                eventListener.onEdgeExpand();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onFloatClick() {
        eventListener.onClick();
    }

    @Override
    public void onAnimationFinished() {
        eventListener.onScheduleHide();
    }

    /** Keeps the ball above the soft keyboard. */
    @Override
    public void onKeyboardShow(int visibleHeight) {
        if (mFloatView.getFloatY() + mFloatView.getFloatHeight() > visibleHeight) {
            mFloatView.moveTo(mFloatView.getFloatX(), Math.max(0, visibleHeight - mFloatView.getFloatHeight()));
        }
    }

    @Override
    public void onKeyboardHide(int visibleHeight) {
        onKeyboardShow(visibleHeight);
    }

    public static String getTag() {
        return TAG;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Context getContext(MiFloatManager manager) {
        return manager.context;
    }

    public static Handler getHandler(MiFloatManager manager) {
        return manager.handler;
    }

    /** The float window's layer, over the activity's content; touches beside its views reach the game. */
    private static ViewGroup newContainer(Context context) {
        FrameLayout layer = new FrameLayout(context);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    public static ViewGroup getContainer(MiFloatManager manager) {
        return manager.container;
    }

    public static ViewGroup getFloatContainer(MiFloatManager manager) {
        return manager.container;
    }

    public static ViewGroup getFloatLayout(MiFloatManager manager) {
        return manager.container;
    }

    public static MiFloatView getFloatView(MiFloatManager manager) {
        return mFloatView;
    }

    /** The menu. */
    public static View getHintView(MiFloatManager manager) {
        return manager.menuView;
    }

    public static View getTipView(MiFloatManager manager) {
        return manager.tipView;
    }

    public static void setTipView(MiFloatManager manager, View tipView) {
        manager.tipView = tipView;
    }

    public static View getMenuPreview(MiFloatManager manager) {
        return manager.menuPreview;
    }

    public static void setMenuPreview(MiFloatManager manager, View menuPreview) {
        manager.menuPreview = menuPreview;
    }

    public static View getMenuMask(MiFloatManager manager) {
        return manager.menuMask;
    }

    public static MiFloatPosition getSavedState(MiFloatManager manager) {
        return manager.savedState;
    }

    public static SensorManager getSensorManager(MiFloatManager manager) {
        return manager.sensorManager;
    }

    /** The shake dialog's enable button hands in the sensor service that it registered on. */
    public static void setSensorManager(MiFloatManager manager, SensorManager sensorManager) {
        manager.sensorManager = sensorManager;
        manager.sensorHandedIn = sensorManager != null;
    }

    public static SensorEventListener getSensorListener(MiFloatManager manager) {
        return manager.sensorListener;
    }

    public static void setShowing(MiFloatManager manager, boolean showing) {
        manager.showing = showing;
    }

    public static void setDisplaying(MiFloatManager manager, boolean displaying) {
        manager.displaying = displaying;
    }

    public static void setMenuShowing(MiFloatManager manager, boolean menuShowing) {
        manager.menuShowing = menuShowing;
    }

    public static boolean isFloatShowing(MiFloatManager manager) {
        return manager.showing;
    }

    public static boolean isFloatViewAdded(MiFloatManager manager) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean isFloatEnabled(MiFloatManager manager) {
        return manager.showing && isFloatViewAdded(manager);
    }

    /** The enable button registered the shake listener: it is registered again after a change. */
    public static boolean needsSensorRefresh(MiFloatManager manager) {
        return manager.sensorHandedIn && manager.sensorManager != null;
    }

    /** The float window's size: the last measured one, else the screen's. */
    public static void updateFloatState(MiFloatManager manager) {
        if (manager.position.x <= 0 || manager.position.y <= 0) {
            manager.position.x = ScreenUtils.getScreenWidth(manager.context);
            manager.position.y = ScreenUtils.getScreenHeight(manager.context);
        }
        manager.bounds.width = manager.position.x;
        manager.bounds.height = manager.position.y;
    }

    /** The ball follows the activity: on another activity's content it is added again. */
    public static void updateFloatContext(MiFloatManager manager, Context context) {
        manager.context = context;
        FloatViewUtils.removeFromParent(manager.container);
        manager.container = newContainer(context);
        if (manager.showing && mFloatView.getParent() != manager.container) {
            manager.handler.post(new AddFloatViewTask(manager));
        }
    }

    public static void cancelHideTask(MiFloatManager manager) {
        manager.handler.removeMessages(1003);
    }

    public static void stopAutoHide(MiFloatManager manager) {
        manager.handler.removeMessages(1003);
        manager.handler.removeMessages(1008);
        manager.handler.removeMessages(1009);
        manager.handler.removeMessages(1010);
    }

    /** A tap on the ball: the menu, the first time after its guide. */
    public static void showFloatView(MiFloatManager manager) {
        if (FloatSettings.isGuideShown(manager.context)) {
            showMenu(manager);
        } else {
            manager.handler.post(new SetupFloatViewRunnable(manager));
        }
    }

    static void showMenu(MiFloatManager manager) {
        manager.handler.post(new ShowFloatRunnable(manager, mFloatView, manager.menuView));
    }

    public static void showNormalState(MiFloatManager manager) {
        mFloatView.setEnabled(true);
        mFloatView.status = MiFloatView.STATUS.NORMAL;
        mFloatView.showNormal();
        manager.eventListener.onScheduleHide();
    }

    public static void showDisabledState(MiFloatManager manager) {
        mFloatView.refresh();
    }

    public static void onFloatViewShown(MiFloatManager manager) {
        manager.eventListener.onScheduleHide();
    }

    public static void restartSensor(MiFloatManager manager) {
        manager.sensorManager.unregisterListener(manager.sensorListener);
        List<Sensor> sensors = manager.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (!sensors.isEmpty()) {
            manager.sensorManager.registerListener(manager.sensorListener, sensors.get(0), SensorManager.SENSOR_DELAY_UI);
        }
        Logger.d(TAG, "sensor restarted");
    }
}
