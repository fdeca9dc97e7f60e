// Stand-in for the CMS SDK's result callback: CTMediaCloudRequest calls onSuccess with the parsed
// result or onFailure with a message, on the main thread.
package com.drabetro.ctmediacloud.base;

import android.content.Context;

public abstract class CmsSubscriber {

    public CmsSubscriber(Context context) {
    }

    public abstract void onSuccess(Object o);

    public abstract void onFailure(String error);
}
