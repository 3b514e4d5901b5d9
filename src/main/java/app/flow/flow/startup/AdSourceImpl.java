package app.flow.flow.startup;

import com.razerdp.annotations.modules.ServiceImpl;

import android.os.Build;

import app.flow.flow.AdManager;
import lib.base.common.flow.base.lib.AdSource;

@ServiceImpl
public class AdSourceImpl implements AdSource {

    @Override
    public void setEnabled(boolean enabled) {
        AdManager.getAdManager().setEnabled(enabled);
    }

    @Override
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AdManager.getAdManager().init();
        }

    }
}
