// Stand-in for the CMS SDK's background callback: called on the worker thread that did the work.
package com.drabetro.ctmediacloud.base;

import android.content.Context;

public abstract class CmsBackgroundSubscriber extends CmsSubscriber {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}
