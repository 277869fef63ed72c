// Stand-in for MVPArms: the image loader that screens may inject.
package com.jess.arms.http.imageloader;

import javax.inject.Inject;

public class ImageLoader {
    @Inject
    public ImageLoader() {
    }
}
