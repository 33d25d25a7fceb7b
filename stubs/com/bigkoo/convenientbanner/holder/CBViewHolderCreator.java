// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), not served on Maven Central: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Gives a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
