// Stand-in for universal-image-loader's older name of its unlimited disk cache: the served 1.9.5 calls it
// UnlimitedDiskCache (the versions that still have this name lack CircleBitmapDisplayer, which the app uses).
package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache {
    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }
}
