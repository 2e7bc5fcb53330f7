/*
 * Subclasses FileProvider unchanged, inheriting all its behavior.
 */
package ua.com.sydario.easygsm;

import android.support.v4.content.FileProvider;

public class myFileProvider extends FileProvider {
}
