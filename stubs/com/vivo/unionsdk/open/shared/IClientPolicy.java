// Stand-in for the vivo union SDK's client policy interface (com.vivo.unionsdk.open.shared), which makes its clients.
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int orientation);
}
