package com.app.lifecycle;

import android.app.Application;
import android.content.Context;

/**
 * A module's part in the application's start, run by the module framework in order of priority.
 */
public abstract class ModuleLifecycle {

    public void onBaseContextAttached(Application application, Context base) {
    }

    public void onAppCreate(Application application) {
    }

    public abstract int getPriority();
}
