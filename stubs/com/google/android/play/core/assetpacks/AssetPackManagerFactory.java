/* Stand-in for Play Asset Delivery (a Play Store service, no registry serves its library): packs come from a local folder. */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/**
 * Packs are served from the folder named by the system property "assetpacks.dir" (default
 * stubs/assetpacks, one folder per pack); fetch copies a pack into the app's files directory.
 */
public final class AssetPackManagerFactory {
    private AssetPackManagerFactory() {
    }

    public static AssetPackManager getInstance(Context context) {
        return new LocalAssetPackManager(new File(context.getFilesDir(), "assetpacks"));
    }

    private static final class LocalAssetPackManager implements AssetPackManager {
        private final File installed;
        private final File source = new File(System.getProperty("assetpacks.dir", "stubs/assetpacks"));
        private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        LocalAssetPackManager(File installed) {
            this.installed = installed;
        }

        @Override
        public AssetPackLocation getPackLocation(String packName) {
            File pack = new File(installed, packName);
            return pack.isDirectory() ? new AssetPackLocation(new File(pack, "assets").getPath()) : null;
        }

        @Override
        public void registerListener(AssetPackStateUpdateListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(AssetPackStateUpdateListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void fetch(List<String> packNames) {
            // Packs are copied here on the calling thread, so fetch returns only after every
            // listed pack is copied or has failed; in the Play Asset Delivery library, fetch
            // returns a Task at once and downloads in the background. Only the listener callbacks
            // are posted to the main looper.
            for (String name : packNames) {
                File from = new File(source, name);
                if (!from.isDirectory()) {
                    report(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE);
                    continue;
                }
                report(name, AssetPackStatus.DOWNLOADING, AssetPackErrorCode.NO_ERROR);
                try {
                    copy(from.toPath(), new File(installed, name).toPath());
                    report(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR);
                } catch (IOException e) {
                    report(name, AssetPackStatus.FAILED, AssetPackErrorCode.INTERNAL_ERROR);
                }
            }
        }

        private static void copy(Path from, Path to) throws IOException {
            try (Stream<Path> paths = Files.walk(from)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Path target = to.resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) Files.createDirectories(target);
                    else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        private void report(String name, int status, int errorCode) {
            AssetPackState state = new AssetPackState(name, status, errorCode);
            main.post(() -> {
                for (AssetPackStateUpdateListener listener : listeners) listener.onStateUpdate(state);
            });
        }
    }
}
