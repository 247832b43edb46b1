package com.mivaren;

import net.fabricmc.loader.host.Loader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the loader stand-in before any test class loads, so tests run the woven game classes. */
public class WeavingSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Loader.boot();
    }
}
