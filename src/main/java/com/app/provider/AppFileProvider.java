/*
 * Subclass of the androidx FileProvider that adds no behavior of its own.
 */
package com.app.provider;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider { }
