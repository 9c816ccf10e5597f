/*
 * Application subclass that adds nothing beyond the platform's default Application behaviour.
 */
package com.obriria.freewifipassword.activities;

import android.app.Application;

public class RootApp extends Application {}
