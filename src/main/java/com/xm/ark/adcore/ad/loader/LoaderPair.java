/*
 * Holds two ad loaders; the group stores its head loader in loaderFirst.
 */
package com.xm.ark.adcore.ad.loader;

class LoaderPair {
    public AdLoader loaderFirst;

    public AdLoader loaderSecond;
}
