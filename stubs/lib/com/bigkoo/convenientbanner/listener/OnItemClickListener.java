// Small stand-in for the outside library ConvenientBanner (com.bigkoo), which is not served
// by any registry here; written from the app's calls.
package com.bigkoo.convenientbanner.listener;

/** Click on a banner page. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
