/*
 * Adds nothing to FileProvider; it only gives the provider its own class.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.other;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
