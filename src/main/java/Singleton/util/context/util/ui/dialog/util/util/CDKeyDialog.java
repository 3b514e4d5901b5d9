/*
 * Contract whose load yields a LifecycleService and may throw IOException; reset returns nothing.
 */
package Singleton.util.context.util.ui.dialog.util.util;

import java.io.IOException;

import Singleton.util.context.util.ui.util.LifecycleService;

public abstract interface CDKeyDialog
{
  LifecycleService load() throws IOException;

  void reset();
}
