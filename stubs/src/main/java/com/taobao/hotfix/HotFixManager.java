// Stand-in for the HotFix SDK (com.taobao.hotfix): records each call in CALLS and patches nothing.
package com.taobao.hotfix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotFixManager {

    /** Every call made, oldest first, by method name. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private static final HotFixManager INSTANCE = new HotFixManager();

    public static HotFixManager getInstance() {
        return INSTANCE;
    }

    public void queryNewHotPatch() {
        CALLS.add("queryNewHotPatch");
    }
}
