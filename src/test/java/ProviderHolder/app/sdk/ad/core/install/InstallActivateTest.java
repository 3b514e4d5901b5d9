/*
 * Tests what follows a package install after an ad download. The package-added broadcast reaches
 * AppContextHolder, which records the install in AdInfoStore and shows an activate pop-up whose
 * open button launches the app. setUp points AppContext and a fresh AppLifecycle at this test's
 * Application and starts an activity for dialogs to appear over. Each test first stores ads
 * through downloaded(), because installs are matched against stored downloads and their start
 * times; late, unknown or own-recent cases then differ in whether a dialog appears and whether the
 * install is kept.
 */
package ProviderHolder.app.sdk.ad.core.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.storage.AdInfoStore;
import ProviderHolder.app.sdk.ad.core.util.AppConst;
import ProviderHolder.sdk.sdk.sdk.sdk.activate.dialog.ActivatePopup;
import app.popup.PopupLayout;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import sdk.lib.core.common.base.utils.AppContext;

/** An app installed after an ad's download: the install is recorded and the activate pop-up offers to open it. */
@RunWith(RobolectricTestRunner.class)
public class InstallActivateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext.context = app;
        // this test's Application follows its activities, whatever an earlier test left
        AppLifecycle.instance = null;
        AppLifecycle.register(app);
        // A set-up activity gives the lifecycle a current activity; the pop-up dialogs below are
        // shown while it exists.
        Robolectric.buildActivity(Activity.class).setup();
    }

    private static BaseAdInfo downloaded(String packageName, long startedAgo) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.packageName = packageName;
        ad.brand = "New Game";
        ad.parameters = new BaseAdInfo.Parameters();
        // The second test expects the dialog to close by itself after 3 seconds of looper time,
        // matching this value.
        ad.parameters.popExposedTime = "3";
        // The start time lies startedAgo ms in the past. Passing AppConst.AD_VIEW_DELAY + 1000
        // makes the install too late to record, while 0 or 1000 counts as recent.
        ad.downloadStartTime = System.currentTimeMillis() - startedAgo;
        AdInfoStore.getInstance().save(ad);
        return ad;
    }

    /** The system's package-added broadcast, delivered to the receiver that the manifest declares for it. */
    private Dialog installed(String packageName) {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // This asserts that the manifest's receiver for the intent is AppContextHolder. The
        // receiver is then called directly and the looper idled, so a posted dialog is shown
        // before getLatestDialog is read.
        assertEquals(AppContextHolder.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
        new AppContextHolder().onReceive(app, added);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void installAfterDownloadOffersToOpenTheApp() {
        downloaded("com.new.game", 1000);
        ComponentName main = new ComponentName("com.new.game", "com.new.game.Main");
        // The package manager gets a launcher activity for the package, so the open button has a
        // component to start and the last assertion can compare it.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        Dialog dialog = installed("com.new.game");

        assertTrue(dialog.isShowing());
        assertTrue(AdInfoStore.getInstance().installs.containsKey("com.new.game"));
        ActivatePopupStyleViewA view = findPopup(dialog);
        assertTrue(view.title.getText().toString().contains("New Game"));
        // Clicking open must both dismiss the dialog and start the registered launcher component.
        view.openButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(main, Shadows.shadowOf(app).getNextStartedActivity().getComponent());
    }

    private static ActivatePopupStyleViewA findPopup(Dialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        // The pop-up view is taken as the first child of the dialog's content area; the cast fails
        // if another style was chosen.
        return (ActivatePopupStyleViewA) content.getChildAt(0);
    }

    @Test
    public void popupDismissesItselfAndLateOrUnknownInstallsAreNotRecorded() {
        downloaded("com.late.game", AppConst.AD_VIEW_DELAY + 1000);
        downloaded("com.own.game", 0);
        // The dialog history is cleared, so a null from installed() means no dialog was made for
        // that package.
        ShadowDialog.reset();
        assertNull(installed("com.late.game"));
        assertNull(installed("com.unknown.game"));
        assertFalse(AdInfoStore.getInstance().installs.containsKey("com.late.game"));

        Dialog dialog = installed("com.own.game");
        assertTrue(dialog.isShowing());
        // After 3 seconds, the popExposedTime stored by downloaded(), the dialog dismisses itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void iconPopupShowsOverTheActivityAndCloses() {
        BaseAdInfo ad = downloaded("com.icon.game", 0);
        ad.iconUrl = "https://example.org/icon.png";
        // Both classes are written fully qualified because several classes in this code share the
        // simple name CDKeyDialog.
        ProviderHolder.sdk.sdk.sdk.sdk.activate.dialog.CDKeyDialog popup = new ProviderHolder.sdk.sdk.sdk.sdk.activate.dialog.CDKeyDialog();
        boolean[] canceled = {false};
        popup.show(ProviderHolder.sdk.ad.core.impl.popup.CDKeyDialog.from(ad, 0), new ActivatePopup.DismissListener() {
            public void onOpenClick(View view) {
            }

            public void onCancelClick(View view) {
                canceled[0] = true;
            }

            public void onAttached() {
            }

            public void onDetached() {
            }
        });
        ShadowLooper.idleMainLooper();
        // With an icon URL, the content is the style B view, and the URL is placed on its image as
        // a content description.
        assertTrue(popup.adView.layout.isShowing());
        ActivatePopupStyleViewB view = (ActivatePopupStyleViewB) popup.adView.layout.contentView;
        assertEquals("https://example.org/icon.png", view.image.getContentDescription());
        view.cancelButton.performClick();
        assertTrue(canceled[0]);
        // The layout is kept in a local before onResult(true), so its showing state can still be
        // checked after the pop-up closes.
        PopupLayout layout = popup.adView.layout;
        popup.onResult(true);
        assertFalse(layout.isShowing());
    }
}
