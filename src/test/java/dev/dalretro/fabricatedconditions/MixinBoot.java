package dev.dalretro.fabricatedconditions;

import net.neoforged.fml.loading.HostMixinService;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Applies the mixins before any test class loads, as the data run does. */
public class MixinBoot implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            HostMixinService.boot();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
