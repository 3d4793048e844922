/*
 * Runnable that asks the shared SVGACache2 to load one path for a view, using the cache unless the
 * view auto-clears.
 */
package com.jalnoren.widgets.bbsvga;

class LoadTask implements Runnable {

    final BBSVGAImageView view;
    final String path;

    LoadTask(BBSVGAImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        SVGACache2.getInstance().load(path, new LoadCompletion(this), !BBSVGAImageView.isAutoClear(view));
    }

}
