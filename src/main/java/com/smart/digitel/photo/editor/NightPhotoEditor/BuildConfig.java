package com.smart.digitel.photo.editor.NightPhotoEditor;

/**
 * What an Android build generates beside R: the application id the code builds provider authorities from.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.smart.digitel.photo.editor.NightPhotoEditor";
    public static final boolean DEBUG = false;
}
