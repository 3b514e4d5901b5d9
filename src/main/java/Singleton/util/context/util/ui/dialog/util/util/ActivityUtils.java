/*
 * Declares operations that read a DecodingException value from an SdkBridge, build a CDKeyDialog
 * from such a value, link two values, and take an AppContextHolder; decode, create and process can
 * throw IOException.
 */
package Singleton.util.context.util.ui.dialog.util.util;

import java.io.IOException;

import Singleton.util.context.util.ui.dialog.SdkBridge;
import Singleton.util.context.util.ui.dialog.DecodingException;

public interface ActivityUtils
{
	  DecodingException decode(SdkBridge emitter) throws IOException;

	  CDKeyDialog create(DecodingException parsedTransaction) throws IOException;

	  void process(SdkBridge emitter) throws IOException;

	  void bind(DecodingException parsedTransaction, DecodingException first);

	  void attach(AppContextHolder contextHolder);

	  void start();
}
